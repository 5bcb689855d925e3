package mo

import optional.airship.tracking.OptAirshipTracking
import skeleton.user.SessionDataLogic
import skeleton.user.UserInfo

/** The logged-in user's data becomes the Airship contact's attributes and tags (event USER_INFO). */
class AirshipSessionTracker(private val airshipTracking: OptAirshipTracking) : SessionDataLogic.Listener {

    override fun onLoggedInChanged(loggedIn: Boolean) = Unit

    override fun onUserChanged(user: UserInfo?) {
        user?.let { airshipTracking.trackCustomEvent(OptAirshipTracking.CustomEvent.UserInfo(it)) }
    }

    override fun onLoadingChanged(loading: Boolean) = Unit
}
