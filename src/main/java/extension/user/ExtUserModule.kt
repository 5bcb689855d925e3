/*
 * Registers the user extension's singletons in a Koin module, each built from dependencies
 * resolved with get(). Most of them are also bound to listener interfaces, so code that resolves
 * those listener types receives these same instances.
 */
package extension.user

import optional.i18n.I18nFeature
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import skeleton.config.AppConfigProvider
import skeleton.shop.ShopEvents
import skeleton.user.SessionDataLogic
import vj.ExtUserStateLogic
import vj.NavigationHeaderBinder
import vj.ShopBridgeListener

val ExtUserModule = module {
    single {
        ExtUserStateLogic(
            storage = get(),
            sessionDataLogic = get(),
            json = get(),
        )
    } bind AppConfigProvider.Listener::class

    // ExtSessionDataLogic is the instance given to every definition here that asks get() for
    // sessionDataLogic.
    single<SessionDataLogic> { ExtSessionDataLogic() }

    // binds registers this single instance under both listener types, so config updates and
    // session changes reach the same object and share its enabled flag.
    single {
        StoreSessionDataOnChange(
            storage = get(),
            json = get(),
        )
    } binds arrayOf(
        AppConfigProvider.Listener::class,
        SessionDataLogic.Listener::class,
    )

    single {
        NavigationHeaderBinder(
            navHeaderLogic = get(),
            sessionDataLogic = get(),
        )
    } binds arrayOf(
        SessionDataLogic.Listener::class,
        I18nFeature.Listener::class,
    )

    single {
        ShopBridgeListener(
            sessionDataLogic = get(),
            json = get(),
        )
    } bind ShopEvents.BridgeEventListener::class

}
