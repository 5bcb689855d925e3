/*
 * Wraps one navigation entry as parcelable navigation arguments and rebuilds it from a Bundle,
 * choosing the getParcelable overload that suits the running Android version.
 */
package skeleton.assortment.ui

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import kotlinx.parcelize.Parcelize
import skeleton.navigation.ApiNavigationEntry

/**
 * Navigation arguments holding the entry of the assortment page to show.
 * */
@Parcelize
data class AssortmentEntryFragmentArgs(
    val navigationEntry: ApiNavigationEntry,
) : NavArgs, Parcelable {
    companion object {
        @JvmStatic
        @JvmName("fromBundle")
        fun fromBundle(bundle: Bundle): AssortmentEntryFragmentArgs =
            bundle
                .run {
                    // From API 33 the class-typed overload is used; older versions fall back to
                    // the deprecated generic one.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        getParcelable(KEY, AssortmentEntryFragmentArgs::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        getParcelable<AssortmentEntryFragmentArgs>(KEY)
                    }
                } ?: error("NavArgs are not present")

        /**
         * fromBundle reads only this key, and a missing value makes error() throw
         * IllegalStateException.
         */
        private const val KEY = "NavigationEntryFragmentArgs"
    }
}
