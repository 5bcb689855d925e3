/*
 * Decides which navigation header to show and tells listeners when it changes. The header is
 * Legacy when legacy navigation is on, otherwise LoggedIn or LoggedOut with a mode read from
 * resources. Login changes and config changes both recompute it from the current session. Only a
 * result that differs from the last one is sent.
 */
package skeleton.navigation

import org.koin.core.context.GlobalContext
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.system.ResourceData
import skeleton.user.SessionDataLogic
import skeleton.user.UserInfo
import skeleton.util.Listeners

class NavigationHeaderUpdater(
    resourceData: ResourceData,
    private val sessionDataLogic: SessionDataLogic,
    private val navigationVersion: NavigationVersion,
) : SessionDataLogic.Listener,
    AppConfigProvider.Listener {

    fun interface Listener {

        fun onHeaderChanged(headerType: NavigationHeaderType)
    }

    // All registered Listener instances, each one only once
    private val listeners by lazy {
        // Built on first use from the Listener instances registered in Koin's global context, so
        // Koin must be started before the first update, add or remove.
        Listeners(
            NavigationHeaderUpdater::class.java,
            GlobalContext.get().getAll<Listener>()
                .distinctBy { it }
                .toTypedArray(),
        )
    }

    private val configTypes = NavigationHeaderConfigTypes(resourceData)

    /**
     * Null until the first update, so that first call always notifies.
     */
    private var currentHeaderType: NavigationHeaderType? = null

    fun updateHeader(loggedIn: Boolean) {
        val newHeaderType = if (navigationVersion.isLegacyNavigation()) {
            NavigationHeaderType.Legacy
        } else if (loggedIn) {
            NavigationHeaderType.LoggedIn(configTypes.getLoggedInViewMode())
        } else {
            NavigationHeaderType.LoggedOut(configTypes.getLoggedOutViewMode())
        }
        // Data classes compare by mode, so a config change that leaves the mode unchanged notifies
        // no one.
        if (this.currentHeaderType == newHeaderType) return
        this.currentHeaderType = newHeaderType
        listeners.notifyAll {
            it.onHeaderChanged(newHeaderType)
        }
    }

    fun add(listener: Listener) {
        listeners.add(listener)
    }

    override fun onLoggedInChanged(loggedIn: Boolean) {
        updateHeader(loggedIn)
    }

    override fun onConfigChanged(config: AppConfig) {
        updateHeader(sessionDataLogic.isLoggedIn)
    }

    fun remove(listener: Listener) {
        listeners.remove(listener)
    }

    override fun onUserChanged(user: UserInfo?) = Unit
    override fun onLoadingChanged(loading: Boolean) = Unit
}
