package skeleton.ogkitcompat

import ae.CollectionsUtil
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
        // The filter keeps registration order. An object stays only when addDistinctKey accepts it
        // against the shared set.
        val uniqueObjects = objects.filter { obj ->
            CollectionsUtil.addDistinctKey(obj, distinctObjects)
        }
        return SplashContributorCollection(uniqueObjects)
    }
}
