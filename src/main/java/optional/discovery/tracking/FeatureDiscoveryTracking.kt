/*
 * Forwards each structured feature-discovery event unchanged to the injected OptTracking
 * dispatcher.
 */
package optional.discovery.tracking

import optional.tracking.OptTracking.StructuredEvent
import optional.tracking.OptTracking

public class FeatureDiscoveryTracking(private val tracking: OptTracking) {
  public fun trackFeature(event: StructuredEvent) {
    tracking.dispatchStructuredEvent(event)
  }
}
