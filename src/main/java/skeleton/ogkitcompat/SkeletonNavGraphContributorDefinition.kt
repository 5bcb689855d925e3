package skeleton.ogkitcompat

import bq.i_2
import skeleton.ogkitcompat.navigation.SkeletonNavGraphContributor
import yp.a_2

/**
 * Returns a new SkeletonNavGraphContributor on every call. It takes no dependencies.
 */
internal object SkeletonNavGraphContributorDefinition : Function2<i_2, a_2, SkeletonNavGraphContributor> {
    override fun invoke(scope: i_2, parameters: a_2): SkeletonNavGraphContributor =
        SkeletonNavGraphContributor()
}
