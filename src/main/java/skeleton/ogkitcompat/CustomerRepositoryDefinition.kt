package skeleton.ogkitcompat

import bq.i_2
import com.ralnenix.ogkit.customer.CustomerRepository
import wq.CustomerRepositoryAdapter
import yp.a_2

/**
 * Wraps the OGKit CustomerRepository so callers reach it through CustomerRepositoryAdapter.
 */
internal object CustomerRepositoryDefinition : Function2<i_2, a_2, CustomerRepositoryAdapter> {
    override fun invoke(scope: i_2, parameters: a_2): CustomerRepositoryAdapter =
        CustomerRepositoryAdapter(ogKitCustomerRepository = scope.a(null, CustomerRepository::class, null))
}
