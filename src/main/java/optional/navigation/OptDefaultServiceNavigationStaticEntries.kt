/*
 * Builds the "service and settings" navigation entries from the latest app config and login state.
 * Both listener callbacks store their new value and then rebuild, but nothing is built until a
 * config has arrived. Each build clears the one lazily created builder and adds a header, then
 * settings, then the rating and recommendation entries if their features are on, then logout if
 * the user is logged in. It then hands the builder to staticEntries.
 */
package optional.navigation

import entries.NavigationEntryListener
import app.R
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.navigation.NavigationStaticEntries
import skeleton.navigation.StaticEntriesLocation
import skeleton.system.ResourceData
import skeleton.user.SessionDataLogic
import skeleton.user.UserInfo

class OptDefaultServiceNavigationStaticEntries(
    private val resourceData: ResourceData,
    private val staticEntries: NavigationStaticEntries,
) : SessionDataLogic.Listener, AppConfigProvider.Listener {
    private var userLoggedIn = false
    private var appConfig: AppConfig? = null

    /**
     * One instance is reused by every rebuild, which is why buildEntries has to clear it first.
     */
    val builder by lazy { NavigationEntryListener(resourceData, StaticEntriesLocation.SERVICE) }

    fun buildEntries() {
        // Login changes that arrive before the first onConfigChanged are stored here but produce
        // no entries until a config is set.
        val appConfig = appConfig ?: return
        builder.apply {
            // Without this, each rebuild would append a second copy of every entry to the reused
            // builder.
            clear()

            addEntry(
                title = R.string.navigation_service_and_settings,
                relativeUrl = null,
            )

            addEntry(
                title = R.string.navigation_settings,
                relativeUrl = appConfig.resolveUrlString("url.action_settings", "app://openSettings")!!,
            )
            if (appConfig.getFeature("rating")) {
                addEntry(
                    title = R.string.navigation_rate_app,
                    relativeUrl = appConfig.resolveUrlString("url.action_rating", "app://openRating")!!,
                )
            }

            if (appConfig.getFeature("recommendation")) {
                addEntry(
                    title = R.string.navigation_recommendation,
                    relativeUrl = appConfig.resolveUrlString("url.action_recommendation", "app://openRecommendation")!!,
                )
            }

            if (userLoggedIn) {
                addEntry(
                    title = R.string.account_logout,
                    relativeUrl = appConfig.resolveUrlString("url.action_logout"),
                )
            }

            // This runs on every rebuild, passing the same builder each time.
            staticEntries.add(this)
        }
    }

    override fun onLoggedInChanged(userLoggedIn: Boolean) {
        this.userLoggedIn = userLoggedIn
        buildEntries()
    }

    override fun onConfigChanged(appConfig: AppConfig) {
        this.appConfig = appConfig
        buildEntries()
    }

    override fun onUserChanged(info: UserInfo?) {}

    override fun onLoadingChanged(isLoading: Boolean) {}
}
