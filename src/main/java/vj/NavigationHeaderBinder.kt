package vj

import optional.i18n.I18nFeature
import skeleton.navigation.LegacyNavigationHeaderLogic
import skeleton.user.SessionDataLogic
import skeleton.user.UserInfo

/**
 * Shows the session in the navigation header, and shows it again after a change of language or
 * country.
 */
class NavigationHeaderBinder(
    private val navHeaderLogic: LegacyNavigationHeaderLogic,
    private val sessionDataLogic: SessionDataLogic,
) : SessionDataLogic.Listener, I18nFeature.Listener {

    override fun onLoggedInChanged(loggedIn: Boolean) = update()

    override fun onUserChanged(user: UserInfo?) = update()

    override fun onLoadingChanged(loading: Boolean) = Unit

    override fun onLocaleChanged(locale: String?) = navHeaderLogic.refresh()

    override fun onCountryChanged(code: String?) = navHeaderLogic.refresh()

    private fun update() = navHeaderLogic.updateUserInfo(sessionDataLogic.isLoggedIn, sessionDataLogic.user)
}
