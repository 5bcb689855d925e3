/*
 * Looks up system services by name; with the unchecked cast, a wrong type fails only where the
 * caller uses the result.
 */
package extension.system

import android.content.Context
import skeleton.system.Services

class AndroidServices(private val context: Context) : Services {

    @Suppress("UNCHECKED_CAST")
    override fun <T> getService(name: String): T = context.getSystemService(name) as T
}
