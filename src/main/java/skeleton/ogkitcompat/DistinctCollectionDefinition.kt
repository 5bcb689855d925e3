package skeleton.ogkitcompat

import ar.SplashContributorCollection
import org.koin.core.scope.Scope
import yf.SplashContributor
import org.koin.core.parameter.ParametersHolder

/**
 * Collects all registered [SplashContributor]s and drops duplicate elements.
 */
internal object DistinctCollectionDefinition : Function2<Scope, ParametersHolder, SplashContributorCollection> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SplashContributorCollection {
        val registeredObjects: List<SplashContributor> = scope.getAll()
        val objects = registeredObjects.toList()
        val distinctObjects = HashSet<Any>()
        // The filter keeps registration order. An object stays only when add accepts it
        // against the shared set.
        val uniqueObjects = objects.filter { obj ->
            distinctObjects.add(obj)
        }
        return SplashContributorCollection(uniqueObjects)
    }
}
