/*
 * Koin definition that builds an EnvironmentsProviderAdapter around its single constructor
 * argument, resolved from the scope by type, and returns it as the adapter type.
 */
package skeleton.ogkitcompat

import org.koin.core.scope.Scope
import com.ralnenix.ogkit.base.environment.EnvironmentsProvider
import uq.EnvironmentsProviderAdapter
import org.koin.core.parameter.ParametersHolder

internal object EnvironmentsProviderDefinition : Function2<Scope, ParametersHolder, EnvironmentsProviderAdapter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EnvironmentsProviderAdapter =
        EnvironmentsProviderAdapter(scope.get())
}
