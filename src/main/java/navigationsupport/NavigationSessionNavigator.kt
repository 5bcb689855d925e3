package navigationsupport

import com.ralnenix.ogkit.navigation.Navigator
import skeleton.config.AppConfig
import skeleton.navigation.LegacyNavigationHeaderLogic
import skeleton.navigation.NavigationLoggedInHeaderLogic
import skeleton.navigation.NavigationLoggedOutHeaderLogic
import skeleton.user.SessionDataLogic

/**
 * Opens the account page (where the shop also logs in) from the header and its login button, and
 * the logout page from its logout buttons while logged in.
 */
class NavigationSessionNavigator(
    private val sessionDataLogic: SessionDataLogic,
    private val navigator: Navigator,
    private val appConfig: AppConfig,
) : LegacyNavigationHeaderLogic.Listener,
    NavigationLoggedInHeaderLogic.Listener,
    NavigationLoggedOutHeaderLogic.Listener {

    override fun onHeaderClicked() {
        navigator.navigate(appConfig.resolveUrlString("url.action_account"))
    }

    override fun onLoginClicked() {
        navigator.navigate(appConfig.resolveUrlString("url.action_account"))
    }

    override fun onLogoutRequested() = logout()

    override fun onAssortmentLogout() = logout()

    private fun logout() {
        if (sessionDataLogic.isLoggedIn) navigator.navigate(appConfig.resolveUrlString("url.action_logout"))
    }
}
