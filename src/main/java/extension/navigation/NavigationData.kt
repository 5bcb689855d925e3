/*
 * Holds the navigation entry list, which is null until set, and @Keep protects the class from
 * shrinking.
 */
package extension.navigation

import androidx.annotation.Keep
import skeleton.navigation.ApiNavigationEntry

@Keep
open class NavigationData {
    var navigationEntries: List<ApiNavigationEntry>? = null
}
