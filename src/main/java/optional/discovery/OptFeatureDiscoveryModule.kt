/*
 * Koin singletons for feature discovery; the key event handler is also registered as a
 * KeyEventLogic.KeyEventHandler.
 */
package optional.discovery

import featurediscovery.FeatureDiscoveryResources
import featurediscovery.TapTargetKeyEventHandler
import optional.discovery.tracking.FeatureDiscoveryTracking
import org.koin.dsl.bind
import org.koin.dsl.module
import skeleton.main.KeyEventLogic

val OptFeatureDiscoveryModule = module {
    single { FeatureDiscoveryTracking(get()) }
    // A single shared instance, so every consumer sees the same shown-target state.
    single { TapTargetManager(get()) }
    single { FeatureDiscoveryResources(get()) }
    single { TapTargetKeyEventHandler(get()) } bind KeyEventLogic.KeyEventHandler::class
}
