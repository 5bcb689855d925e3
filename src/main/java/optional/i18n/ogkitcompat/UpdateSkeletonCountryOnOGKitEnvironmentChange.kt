package optional.i18n.ogkitcompat

import androidx.navigation.z_2
import com.ralnenix.ogkit.base.environment.EnvironmentRepository
import fn.n_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import optional.i18n.CountryLookup
import optional.i18n.OptCountrySupport
import skeleton.di.PostCreate
import skeleton.log.Log

class UpdateSkeletonCountryOnOGKitEnvironmentChange(
    private val countrySupport: OptCountrySupport,
    private val coroutineScope: CoroutineScope,
    private val environmentRepository: EnvironmentRepository,
    private val countryLookup: CountryLookup
) : PostCreate {

    override fun onPostCreate() {
        environmentRepository.environmentState
            .onEach { newEnvironment ->
                val prevCountryCode = countrySupport.storedCountryCode
                // Null when the locale resolves to no country; such an environment leaves the
                // stored config as it is.
                val newCountryCode = countryLookup.resolveCountryCode(z_2.x(newEnvironment.locale))
                Log.g("Environment(%s) changed: %s -> %s", newEnvironment, prevCountryCode, newCountryCode)

                if (newCountryCode != null) {
                    // Updating only on a differing code means a repeated emission of the same
                    // environment does no work.
                    if (prevCountryCode != newCountryCode) {
                        countrySupport.updateCountryConfig(newCountryCode)
                    }
                }
            }
            .launchIn(coroutineScope)

        // A separate collector on the same state. Every element n_2 lets through marks the user
        // choice, independent of whether the country changed.
        n_2(environmentRepository.environmentState)
            .onEach {
                countrySupport.markUserChoice()
            }
            .launchIn(coroutineScope)
    }
}
