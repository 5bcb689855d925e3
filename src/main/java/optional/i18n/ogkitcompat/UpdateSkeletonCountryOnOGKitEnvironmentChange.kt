/*
 * Mirrors environment changes into the country support after creation. Each emitted environment's
 * locale is resolved to a country code, and the country config is updated when that code is
 * non-null and differs from the stored one. A second, independent collector marks the user choice.
 * Both run as separate coroutines in the given scope.
 */
package optional.i18n.ogkitcompat

import com.ralnenix.ogkit.base.environment.EnvironmentRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop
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
                val prevCountryCode = countrySupport.getStoredCountryCode()
                val newCountryCode = countryLookup.resolveCountryCode(listOf(newEnvironment.locale))
                Log.debug("Environment(%s) changed: %s -> %s", newEnvironment, prevCountryCode, newCountryCode)

                // If the lookup returns null, the stored country is left untouched. An unchanged
                // code skips updateCountryConfig, so repeated emissions of the same locale do not
                // reapply the config.
                if (newCountryCode != null) {
                    if (prevCountryCode != newCountryCode) {
                        countrySupport.updateCountryConfig(newCountryCode)
                    }
                }
            }
            .launchIn(coroutineScope)

        // A separate collector on the same state. Every element after the first marks the user
        // choice, independent of whether the country changed.
        environmentRepository.environmentState.drop(1)
            .onEach {
                countrySupport.markUserChoice()
            }
            .launchIn(coroutineScope)
    }
}
