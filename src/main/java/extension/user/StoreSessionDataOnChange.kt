/*
 * Copies login state and user info into Storage whenever SessionDataLogic reports a change, but
 * only once config has turned this on through the "user.persist_state" key.
 */
package extension.user

import extension.config.ExtAppConfigProvider
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.system.Storage
import skeleton.user.SessionDataLogic
import skeleton.user.UserInfo
import skeleton.util.Json

class StoreSessionDataOnChange(
    private val storage: Storage,
    private val json: Json,
) : AppConfigProvider.Listener, SessionDataLogic.Listener {

    /**
     * Starts false, so changes that arrive before the first onConfigChanged are not stored.
     */
    private var enabled: Boolean = false

    override fun onConfigChanged(config: AppConfig) {
        // The cast throws ClassCastException for any AppConfig that is not an
        // ExtAppConfigProvider.
        val provider = config as ExtAppConfigProvider
        // Using the current value as the default keeps the previous setting when a new config
        // lacks the key.
        enabled = provider.getBoolean(
            key = "user.persist_state",
            defaultValue = enabled,
        )
    }

    override fun onLoggedInChanged(loggedIn: Boolean) {
        if (!enabled) return
        storage.putBoolean(LOGIN_INFO, loggedIn)
    }

    override fun onUserChanged(info: UserInfo?) {
        if (!enabled) return
        // A null user deletes the stored entry instead of writing JSON for null.
        when (info != null) {
            true -> storage.putString(
                USER_INFO,
                json.toJson(info)
            )

            false -> storage.remove(USER_INFO)
        }
    }

    /**
     * Loading state is never stored.
     */
    override fun onLoadingChanged(loading: Boolean) = Unit

    companion object {
        const val LOGIN_INFO = "extension.user.LOGIN_INFO"
        const val USER_INFO = "extension.user.USER_INFO"
    }

}
