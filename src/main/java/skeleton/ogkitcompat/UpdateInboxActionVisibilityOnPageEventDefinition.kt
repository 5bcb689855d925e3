/*
 * Koin definition that wires UpdateInboxActionVisibilityOnPageEvent with its toolbarActions and
 * shop dependencies, each resolved from the scope by the constructor's parameter types.
 */
package skeleton.ogkitcompat

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import skeleton.ogkitcompat.inbox.UpdateInboxActionVisibilityOnPageEvent

internal object UpdateInboxActionVisibilityOnPageEventDefinition : (Scope, ParametersHolder) -> UpdateInboxActionVisibilityOnPageEvent {

    override fun invoke(scope: Scope, parameters: ParametersHolder): UpdateInboxActionVisibilityOnPageEvent {
        return UpdateInboxActionVisibilityOnPageEvent(
            toolbarActions = scope.get(),
            shop = scope.get()
        )
    }

}
