/*
 * Legacy-style navigation level fragment that supplies assortment navigation logic, taken from the
 * global Koin container.
 */
package skeleton.navigation

import org.koin.core.context.GlobalContext

class AssortmentLegacyNavigationLevelFragment : AbstractLegacyNavigationLevelFragment() {

    /**
     * The logic is resolved once, on first access. If Koin has not been started by then, this
     * throws IllegalStateException.
     */
    private val navigationLogic: NavigationAssortmentLogic by lazy {
        GlobalContext.getOrNull()?.let { koin ->
            koin.get(NavigationAssortmentLogic::class)
        } ?: error("KoinApplication has not been started")
    }

    override fun getNavigationLogic(): NavigationLogic<out NavigationLevel> = navigationLogic
}
