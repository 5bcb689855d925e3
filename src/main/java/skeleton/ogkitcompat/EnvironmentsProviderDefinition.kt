package skeleton.ogkitcompat

import bq.i_2
import com.ralnenix.ogkit.base.environment.EnvironmentsProvider
import uq.EnvironmentsProviderAdapter
import yp.a_2

/**
 * Wraps the OGKit EnvironmentsProvider in an adapter. Nothing is read from parameters.
 */
internal object EnvironmentsProviderDefinition : Function2<i_2, a_2, EnvironmentsProviderAdapter> {
    override fun invoke(scope: i_2, parameters: a_2): EnvironmentsProviderAdapter =
        EnvironmentsProviderAdapter(scope.a(null, EnvironmentsProvider::class, null))
}
