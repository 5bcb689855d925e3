package tracking

import optional.tracking.firebase.FirebaseTracking
import skeleton.user.SessionDataLogic
import skeleton.user.UserInfo

/** Gives Firebase the id of the logged-in user, and none after logout. */
class FirebaseSessionDataListener(private val firebaseTracking: FirebaseTracking) : SessionDataLogic.Listener {

    override fun onLoggedInChanged(loggedIn: Boolean) {
        if (!loggedIn) firebaseTracking.firebaseAnalytics.setUserId(null)
    }

    override fun onUserChanged(user: UserInfo?) {
        firebaseTracking.firebaseAnalytics.setUserId(user?.id)
    }

    override fun onLoadingChanged(loading: Boolean) = Unit
}
