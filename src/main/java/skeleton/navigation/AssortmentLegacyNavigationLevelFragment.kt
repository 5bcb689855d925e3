package skeleton.navigation

import b0.KoinHolder
import rp.ContextHolder

class AssortmentLegacyNavigationLevelFragment : AbstractLegacyNavigationLevelFragment() {

    /**
     * Resolved on first access; throws IllegalStateException if Koin has not started by then.
     */
    private val navigationLogic: NavigationAssortmentLogic by lazy {
        KoinHolder.koin?.let { koin ->
            ContextHolder.get(koin, NavigationAssortmentLogic::class)
        } ?: error("KoinApplication has not been started")
    }

    override fun provideNavigationLogic(): NavigationLogic = navigationLogic
}
