/*
 * Copies each map entry into a new Bundle as a Serializable under the same key.
 */
package skeleton.util

import android.os.Bundle
import java.io.Serializable

object MapExtensions {

    fun <T: Serializable> toBundle(map: Map<String, T>): Bundle {
        val bundle = Bundle()
        // An empty map gives an empty Bundle.
        map.entries.forEach {
            bundle.putSerializable(it.key, it.value)
        }
        return bundle
    }

}
