package skeleton.ogkitcompat

import ae.CollectionsUtil
import ar.SplashContributorCollection
import bq.i_2
import yf.SplashContributor
import yp.a_2
import zj.x_2

/**
 * Collects all registered [SplashContributor]s and drops duplicate elements.
 */
internal object DistinctCollectionDefinition : Function2<i_2, a_2, SplashContributorCollection> {
    override fun invoke(scope: i_2, parameters: a_2): SplashContributorCollection {
        val registeredObjects: List<SplashContributor> = scope.b(SplashContributor::class)
        val objects = x_2.m0(registeredObjects)
        val distinctObjects = HashSet<Any>()
        // The filter keeps registration order. An object stays only when addDistinctKey accepts it
        // against the shared set.
        val uniqueObjects = objects.filter { obj ->
            CollectionsUtil.addDistinctKey(obj, distinctObjects)
        }
        return SplashContributorCollection(uniqueObjects)
    }
}
