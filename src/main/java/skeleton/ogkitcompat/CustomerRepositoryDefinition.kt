/*
 * Koin definition that wraps the repository resolved from the scope for the
 * ogKitCustomerRepository parameter in a CustomerRepositoryAdapter, and returns it as the adapter
 * type.
 */
package skeleton.ogkitcompat

import org.koin.core.scope.Scope
import com.ralnenix.ogkit.customer.CustomerRepository
import wq.CustomerRepositoryAdapter
import org.koin.core.parameter.ParametersHolder

internal object CustomerRepositoryDefinition : Function2<Scope, ParametersHolder, CustomerRepositoryAdapter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CustomerRepositoryAdapter =
        CustomerRepositoryAdapter(ogKitCustomerRepository = scope.get())
}
