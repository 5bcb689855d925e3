/*
 * Keeps the welcome text of the logged-in navigation header in step with the session. It listens
 * for user changes and shows a greeting built from the user's first and last name, or a logged-out
 * text when there is no user. A presentation gets the current text as soon as it attaches, and
 * stops getting updates once it detaches. Logout listeners are collected from Koin on first use
 * and can be added or removed afterwards.
 */
package skeleton.navigation

import org.koin.core.context.GlobalContext

import app.R

import skeleton.system.ResourceData
import skeleton.user.SessionDataLogic
import skeleton.user.UserInfo
import skeleton.util.Listeners

class NavigationLoggedInHeaderLogic(
        private val resourceData: ResourceData,
        private val sessionDataLogic: SessionDataLogic
) : SessionDataLogic.Listener {
    interface Listener {
        fun onAssortmentLogout()
    }

    interface Presentation {
        fun setWelcomeText(text: String)
    }

    // All listeners registered in Koin, without duplicates
    val listeners: Listeners<Listener> by
    kotlin.lazy {
        // Being lazy, the Koin lookup runs on the first add, remove or read of listeners, and
        // later Koin registrations are not picked up.
        Listeners(
                NavigationLoggedInHeaderLogic::class.java,
                GlobalContext.get().getAll<Listener>().distinct().toTypedArray()
        )
    }
    private var presentation: Presentation? = null

    fun attachPresentation(presentation: Presentation) {
        this.presentation = presentation
        // The text is pushed at once, so a freshly attached header never waits for the next user
        // change.
        showWelcome(sessionDataLogic.user)
    }

    fun add(listener: Listener) {
        listeners.add(listener)
    }

    fun detachPresentation(presentation: Presentation) {
        // A stale presentation that detaches after a newer one attached is ignored, so the newer
        // one stays connected.
        if (presentation !== this.presentation) return
        this.presentation = null
    }

    override fun onUserChanged(user: UserInfo?) = showWelcome(user)

    fun showWelcome(info: UserInfo?) {
        if (info != null && presentation != null) {
            presentation?.setWelcomeText(
                    resourceData.getFormattedString(
                            R.string.session_logged_in_welcome,
                            info.firstName,
                            info.lastName
                    )
            )
        } else {
            // Also reached when no presentation is attached, where the safe call does nothing.
            presentation?.setWelcomeText(resourceData.getString(R.string.session_logged_out_welcome))
        }
    }

    fun remove(listener: Listener) {
        listeners.remove(listener)
    }

    override fun onLoggedInChanged(loggedIn: Boolean) {}

    override fun onLoadingChanged(loading: Boolean) {}
}
