package jo

import com.urbanairship.UAirship
import skeleton.config.AppConfig
import skeleton.user.SessionDataLogic
import skeleton.user.UserInfo

/** While Airship tracking is on, the logged-in user names the Airship contact; logging out resets it. */
class AirshipSessionListener(private val appConfig: AppConfig) : SessionDataLogic.Listener {

    override fun onLoggedInChanged(loggedIn: Boolean) {
        if (!loggedIn) UAirship.shared { it.contact.reset() }
    }

    override fun onUserChanged(user: UserInfo?) {
        if (user == null || !appConfig.getBoolean("airship.tracking", false)) return
        UAirship.shared { it.contact.identify(user.id) }
    }

    override fun onLoadingChanged(loading: Boolean) = Unit
}
