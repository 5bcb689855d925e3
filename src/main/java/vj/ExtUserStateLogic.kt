package vj

import extension.user.StoreSessionDataOnChange
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.system.Storage
import skeleton.user.SessionDataLogic
import skeleton.user.UserInfo
import skeleton.util.Json

/**
 * With config `user.persist_state` on, gives the session the login state and user stored by
 * [StoreSessionDataOnChange], once, on the first config.
 */
class ExtUserStateLogic(
    private val storage: Storage,
    private val sessionDataLogic: SessionDataLogic,
    private val json: Json,
) : AppConfigProvider.Listener {

    private var restored = false

    override fun onConfigChanged(config: AppConfig) {
        if (restored || !config.getBoolean("user.persist_state", false)) return
        restored = true
        sessionDataLogic.isLoggedIn = storage.getBoolean(StoreSessionDataOnChange.LOGIN_INFO, false)
        storage.getString(StoreSessionDataOnChange.USER_INFO, null)?.let {
            sessionDataLogic.user = json.fromJson(it, UserInfo::class.java)
        }
    }
}
