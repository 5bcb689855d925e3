/*
 * Keeps the login flag and user info for the legacy navigation header. It pushes the resulting
 * header text and logout-button visibility to at most one presentation. Both setPresentation and
 * updateUserInfo end in refresh, so a view that attaches late still gets the current state.
 * Listeners are gathered lazily from every Koin Listener binding, with duplicates dropped in scan
 * order, and can be added or removed afterwards.
 */
package skeleton.navigation

import org.koin.core.context.GlobalContext
import app.R
import skeleton.config.AppConfig
import skeleton.system.ResourceData
import skeleton.user.UserInfo
import skeleton.util.Listeners

class LegacyNavigationHeaderLogic(
    private val resourceData: ResourceData,
    private val appConfig: AppConfig,
) {

    // every registered listener, each one only once
    val listeners: Listeners<Listener> by lazy {
        val seen = HashSet<Listener>()
        val unique = ArrayList<Listener>()
        for (item in GlobalContext.get().getAll<Listener>()) {
            if (seen.add(item)) {
                unique.add(item)
            }
        }
        Listeners(
            LegacyNavigationHeaderLogic::class.java,
            unique.toTypedArray()
        )
    }

    private var presentation: Presentation? = null
    private var loggedIn: Boolean = false
    private var userInfo: UserInfo? = null

    fun setPresentation(presentation: Presentation?) {
        // A null is ignored, so only detachPresentation clears the presentation.
        if (presentation == null) return
        // Re-setting the same instance skips a redundant refresh.
        if (this.presentation === presentation) return

        this.presentation = presentation

        refresh()
    }

    fun detachPresentation(presentation: Presentation) {
        // The identity check means a stale view detaching after a newer one attached does not
        // clear the newer one.
        if (this.presentation !== presentation) return

        this.presentation = null
    }

    fun updateUserInfo(isLoggedIn: Boolean, newUserInfo: UserInfo?) {
        this.loggedIn = isLoggedIn
        this.userInfo = newUserInfo

        refresh()
    }

    fun refresh() {
        // Example: when loggedIn is true and userInfo is null, the logged-out welcome string is
        // shown. When loggedIn is false, the please-login string is shown whatever userInfo holds.
        this.presentation?.setHeaderText(if (this.loggedIn) {
            this.userInfo?.let { userInfo ->
                this.resourceData.getFormattedString(
                    R.string.session_logged_in, userInfo.firstName, userInfo.lastName
                )
            } ?: this.resourceData.getString(R.string.session_logged_out_welcome)
        } else {
            this.resourceData.getString(R.string.session_please_login_legacy)
        })

        // The logout button shows only when the config flag is true and the user is logged in.
        this.presentation?.setLogoutVisible(
            this.appConfig.getBoolean(
                "navigation.legacy.logout_button"
            ) && this.loggedIn
        )
    }

    fun add(listener: Listener) {
        this.listeners.add(listener)
    }

    fun remove(listener: Listener) {
        this.listeners.remove(listener)
    }

    /*
     * presentation
     */

    interface Presentation {
        fun setHeaderText(text: String)

        fun setLogoutVisible(isVisible: Boolean)
    }

    /*
     * interaction
     */

    interface Listener {
        fun onHeaderClicked()

        fun onLogoutRequested()
    }
}
