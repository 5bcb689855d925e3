/*
 * Navigation arguments holding the id of a navigation level, packed into a Bundle as a single
 * Parcelable under this class's simple name.
 */
package skeleton.navigation

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import kotlinx.parcelize.Parcelize

@Parcelize
data class NavigationLevelFragmentArgs(
        val navigationLevelId: Long
) : NavArgs, Parcelable {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NavigationLevelFragmentArgs {
            // From Android 13 (TIRAMISU) on, the typed getParcelable is used; older versions need
            // the deprecated untyped call.
            val parcelable: NavigationLevelFragmentArgs? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(NavigationLevelFragmentArgs::class.java.simpleName, NavigationLevelFragmentArgs::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable(NavigationLevelFragmentArgs::class.java.simpleName)
            }
            // A bundle without this entry throws instead of giving back null.
            return parcelable
                    ?: throw IllegalStateException("NavArgs are not present")
        }
    }
}
