/*
 * Declares a Koin module with one singleton per account-service collaborator, each also registered
 * under the listener or handler interface it serves, so that lookups by those interfaces find it.
 * Constructor arguments are filled by get(), so each dependency needs its own definition in a
 * loaded module.
 */
package extension.account

import accountservice.AccountAppConfigListener
import accountservice.AccountBackHandler
import accountservice.AccountNetworkListener
import accountservice.AccountShopListener
import com.ralnenix.ogkit.navigation.UrlHandler
import extension.main.ToolbarContracts
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import skeleton.config.AppConfigProvider
import skeleton.main.BackLogic
import skeleton.network.NetworkChangeReceiver
import skeleton.shop.ShopLogic

private val ExtAccountServiceModule = module {
    single {
        AccountServiceLogic(keyboard = get(), toolbarLogic = get(), resourceData = get())
    } bind ToolbarContracts.ShopPageTitleListener::class

    // binds registers this one instance under both interfaces rather than creating two.
    single {
        AccountAppConfigListener(appConfig = get(), backStackLogic = get(), resourceData = get())
    } binds arrayOf(AppConfigProvider.Listener::class, UrlHandler::class)

    single {
        AccountNetworkListener(errorLogic = get(), accountServiceLogic = get(), fragmentLogic = get())
    } bind NetworkChangeReceiver.Listener::class

    single {
        AccountShopListener(fragmentLogic = get())
    } bind ShopLogic.Listener::class

    single {
        AccountBackHandler(fragmentLogic = get())
    } bind BackLogic.Handler::class
}

fun getExtAccountServiceModule() = ExtAccountServiceModule
