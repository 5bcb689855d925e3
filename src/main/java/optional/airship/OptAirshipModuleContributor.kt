/*
 * Contributes Koin modules that start Airship as a component, route Airship deep links through the
 * app Navigator after creation, and add the Airship and inbox modules. The component picks
 * development or production credentials from the build type, reading both from TokenSafe under the
 * key names below. The contributor declares that it depends on the skeleton contributor.
 */
package optional.airship

import android.app.Application
import com.ralnenix.ogkit.navigation.Navigator
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.UAirship
import com.ralnenix.ogkit.base.koin.KoinModuleContributor
import main.SkeletonKoinModuleContributor
import optional.airship.inbox.OptAirshipInboxModule
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import skeleton.di.Component
import skeleton.di.ComponentPriority
import skeleton.di.PostCreate
import skeleton.system.BuildConfiguration
import skeleton.system.TokenSafe
import skeleton.log.Log

class OptAirshipModuleContributor : KoinModuleContributor {

    companion object {

        /**
         * Key names looked up in TokenSafe, not the credentials themselves.
         */
        const val AIRSHIP_APP_KEY = "AIRSHIP_APP_KEY"
        const val AIRSHIP_APP_SECRET = "AIRSHIP_APP_SECRET"
    }

    @ComponentPriority(ComponentPriority.Value.LATE)
    internal class AirshipInitComponent(
            private val application: Application,
            private val tokenSafe: TokenSafe,
            private val buildConfiguration: BuildConfiguration) : Component {
        override fun inject() {
            val betaVersion = buildConfiguration.isBetaVersion
            val options = AirshipConfigOptions.Builder()
            // If the properties file cannot be applied, the error is logged and setup continues
            // with the values set below.
            try {
                options.applyProperties(application, "airshipconfig.properties")
            } catch (e: Exception) {
                Log.error(e, "AirshipConfigOptions - Unable to apply config.")
            }
            // Beta builds run in development mode with development credentials; all other builds
            // use production mode and production credentials.
            options.setInProduction(!betaVersion)
            if (betaVersion) {
                options.setDevelopmentAppKey(tokenSafe.getToken(AIRSHIP_APP_KEY))
                options.setDevelopmentAppSecret(tokenSafe.getToken(AIRSHIP_APP_SECRET))
            } else {
                options.setProductionAppKey(tokenSafe.getToken(AIRSHIP_APP_KEY))
                options.setProductionAppSecret(tokenSafe.getToken(AIRSHIP_APP_SECRET))
            }
            options.setEnabledFeatures(64, 1, 32)
            UAirship.takeOff(application, options.build()) {
                // no work is needed once Airship is ready
            }
        }

        override fun release() {}
    }

    internal class AirshipNavigationPostCreate(private val navigator: Navigator) : PostCreate {

        override fun onPostCreate() {
            // The callback runs once Airship is ready, so the listener is attached only after
            // takeOff has finished.
            UAirship.shared { airship ->
                airship.setDeepLinkListener { deepLink ->
                    navigateTo(deepLink)
                    // Returning true tells Airship the deep link was handled, so every deep link
                    // goes to the Navigator.
                    true
                }
            }
        }

        private fun navigateTo(s: String) {
            navigator.navigate(s)
        }

    }

    /**
     * The result lists the inbox module first, then the two singletons here, then
     * OptAirshipModule.
     */
    override fun modules(): List<Module> {
        val modules = module {
            single {
                AirshipInitComponent(get(), get(), get())
            } bind Component::class

            single {
                AirshipNavigationPostCreate(get())
            } bind PostCreate::class
        } + OptAirshipModule
        return OptAirshipInboxModule + modules
    }

    override fun dependencies(): List<Class<out KoinModuleContributor>> {
        return listOf(SkeletonKoinModuleContributor::class.java)
    }
}
