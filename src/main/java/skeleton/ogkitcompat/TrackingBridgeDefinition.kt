/*
 * Koin definition that creates a TrackingBridge, resolving both its tracking and trackScreenLogic
 * dependencies from the scope by parameter type.
 */
package skeleton.ogkitcompat

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import tracking.TrackingBridge

internal object TrackingBridgeDefinition : (Scope, ParametersHolder) -> TrackingBridge {

    override fun invoke(scope: Scope, parameters: ParametersHolder) = TrackingBridge(
        tracking = scope.get(),
        trackScreenLogic = scope.get()
    )

}
