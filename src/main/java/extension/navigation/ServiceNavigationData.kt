/*
 * Concrete NavigationData type that NavigationServiceLoader requests from MixedLoader.
 */
package extension.navigation

import androidx.annotation.Keep

@Keep
class ServiceNavigationData : NavigationData()
