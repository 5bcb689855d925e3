package skeleton.navigation

import b0.KoinHolder
import rp.ContextHolder

class AssortmentTeaserNavigationLevelFragment : AbstractTeaserNavigationLevelFragment() {

    /**
     * Looked up lazily on first use, so Koin must be started first, otherwise this throws.
     */
    private val navigationLogic: NavigationAssortmentLogic by lazy {
        KoinHolder.koin?.let { koin ->
            ContextHolder.get(koin, NavigationAssortmentLogic::class)
        } ?: error("KoinApplication has not been started")
    }

    override fun provideNavigationLogic(): NavigationLogic = navigationLogic
}
