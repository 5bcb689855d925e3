/*
 * Supplies the search field hint, personalised with the signed-in user's names, and pushes a fresh
 * hint to registered listeners whenever the session user changes. Only user changes trigger a
 * notification, while loading and login-state callbacks are ignored.
 */
package extension.search

import app.R

import skeleton.system.ResourceData
import skeleton.user.HintPersonalizationLogic
import skeleton.user.SessionDataLogic
import skeleton.user.UserInfo
import skeleton.util.getAllLazyListeners

class ExtHintPersonalizationLogic(
        private val resourceData: ResourceData,
        private val sessionDataLogic: SessionDataLogic
) : HintPersonalizationLogic, SessionDataLogic.Listener {

    @Suppress("UNCHECKED_CAST")
    private val listeners by getAllLazyListeners<HintPersonalizationLogic.Listener>()

    override fun add(listener: HintPersonalizationLogic.Listener) {
        listeners.add(listener)
    }

    override fun remove(listener: HintPersonalizationLogic.Listener) {
        listeners.remove(listener)
    }

    /**
     * Computed on each read. With a user present the formatted greeting is used, falling back to
     * the logged-out text if formatting yields null, and without a user the logged-out text is
     * returned.
     */
    override val hint: String get() {
        val user = sessionDataLogic.user
        if (user != null) {
            return resourceData.getFormattedString(
                R.string.top_search_input_message_logged_in,
                user.firstName,
                user.lastName
            ) ?: resourceData.getString(R.string.top_search_input_message_logged_out)
        }
        return resourceData.getString(R.string.top_search_input_message_logged_out)
    }

    override fun onLoadingChanged(loading: Boolean) {
    }

    override fun onLoggedInChanged(loggedIn: Boolean) {
    }

    override fun onUserChanged(user: UserInfo?) {
        listeners.notifyAll {
            it.onHintChanged(hint)
        }
    }

}
