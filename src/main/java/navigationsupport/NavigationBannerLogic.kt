package navigationsupport

import com.ralnenix.ogkit.navigation.Navigator
import skeleton.navigation.NavigationBannerEntry
import skeleton.navigation.NavigationBannerStateResolver
import skeleton.navigation.NavigationEntry
import skeleton.navigation.NavigationSelection
import skeleton.navigation.NavigationType
import skeleton.navigation.ServiceEntry

/**
 * Opens the chosen entry: a banner at the URL of its resolved state, an entry with a URL at it.
 */
class NavigationBannerLogic(
    private val navigator: Navigator,
    private val bannerStateResolver: NavigationBannerStateResolver,
) : NavigationSelection.Listener {

    override fun onEntrySelected(entry: NavigationEntry?, selected: Boolean, navigationType: NavigationType) {
        val url = when (entry) {
            is NavigationBannerEntry -> bannerStateResolver.resolve(entry)?.url
            is ServiceEntry -> entry.url
            else -> null
        }
        url?.let { navigator.navigate(it) }
    }
}
