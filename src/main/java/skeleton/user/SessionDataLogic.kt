/*
 * Holds the current user and login state, and lets listeners hear about login, user and loading
 * changes.
 */
package skeleton.user

interface SessionDataLogic {

    interface Listener {
        fun onLoggedInChanged(loggedIn: Boolean)
        fun onUserChanged(user: UserInfo?)
        fun onLoadingChanged(loading: Boolean)
    }

    fun add(listener: Listener)
    fun remove(listener: Listener)

    var user: UserInfo?

    var isLoggedIn: Boolean

}
