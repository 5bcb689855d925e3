/*
 * A teaser navigation level fragment backed by the service navigation logic, which is fetched
 * lazily from Koin's global context on first access.
 */
package skeleton.navigation

import org.koin.core.context.GlobalContext

class ServiceTeaserNavigationLevelFragment : AbstractTeaserNavigationLevelFragment() {
    private val navigationLogic: NavigationServiceLogic by lazy {
        GlobalContext.get().get<NavigationServiceLogic>()
    }

    override fun getNavigationLogic(): NavigationLogic<out NavigationLevel> = navigationLogic
}
