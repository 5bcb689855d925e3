/*
 * Property delegate that reads a fragment argument stored under the property's name and caches it
 * after the first non-null read.
 */
package skeleton.util

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class FragmentArgumentDelegate<T : Any?>(private val defaultValue: T? = null) {

    private var value: T? = null

    operator fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // Only a non-null value is cached, so a null argument is looked up again on every access.
        if (value == null) {
            val args = thisRef.arguments ?: throw IllegalStateException("Cannot read property ${property.name} if no arguments have been set")
            @Suppress("UNCHECKED_CAST")
            value = args.get(property.name) as T?
        }
        // Falls back to defaultValue; if both are null, it throws.
        return value ?: defaultValue ?: throw IllegalStateException("Property ${property.name} could not be read")
    }

}
