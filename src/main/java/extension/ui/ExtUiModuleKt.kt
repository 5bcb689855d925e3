/*
 * Maps each UI-related type to one concrete class in a Koin module, where each single keeps one
 * instance per Koin container. Several singles also register under listener or hook types, so one
 * object serves as both its own type and a callback. ExtErrorLogic, ExtNetworkLogic and
 * ExtErrorListenerLogic all receive the same ErrorLogic instance. getExtUiModule returns the
 * module so it can be loaded.
 */
package extension.ui

import extension.navigation.NavigationBadges
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.di.PostCreate
import skeleton.main.MainLifeCycle
import skeleton.network.Connectivity
import skeleton.network.NetworkChangeReceiver
import skeleton.shop.CustomShopHeaders
import skeleton.shop.ShopEvents
import skeleton.shop.ShopProgress
import skeleton.shop.ShopUserAgent
import skeleton.system.ResourceData
import skeleton.ui.AppBarLogic
import skeleton.ui.AppBarParallaxLogic
import skeleton.ui.DrawerToggleLogic
import skeleton.ui.ErrorLogic
import skeleton.ui.TabBarLogic
import skeleton.ui.ToolbarActionVisibilityCondition
import skeleton.ui.ToolbarActions
import skeleton.ui.ToolbarLogic
import com.ralnenix.ogkit.navigation.UrlHandler
import uj.ExtAppConfigLogic
import uj.ExtBadgeBridgeLogic
import uj.ExtErrorListenerLogic
import uj.ExtErrorLogic
import uj.ExtNetworkLogic
import uj.ExtShopHeadersLogic
import uj.ExtShopProgressLogic
import uj.ExtTabBarLogic

private val extUiModule = module {
  single<AppBarLogic> { ExtAppBarLogic() }

  // The ToolbarLogic this needs is declared further down; Koin builds a single when it is first
  // requested, so declaration order does not matter.
  single<AppBarParallaxLogic> { ExtAppBarParallaxLogic(get<ResourceData>(), get<ToolbarLogic>()) } binds arrayOf(AppBarLogic.Listener::class, ToolbarLogic.Listener::class)

  single<DrawerToggleLogic> { ExtDrawerToggleLogic(get<ResourceData>()) } binds arrayOf(NavigationBadges.Listener::class)

  single<ErrorLogic> { ErrorLogic() }

  single<ExtBadgeLogic> { ExtBadgeLogic() }

  // MainLifeCycle.Listener is bound by two more singles below, so three separate instances are
  // registered under that type.
  single<ExtErrorLogic> { ExtErrorLogic(get<ErrorLogic>()) } bind MainLifeCycle.Listener::class

  // AppBarLogic.Listener is also bound above, so this type has two registered instances.
  single<ExtAppConfigLogic> { ExtAppConfigLogic(get<AppConfig>()) } binds arrayOf(MainLifeCycle.Listener::class, AppBarLogic.Listener::class)

  single<ExtShopProgressLogic> { ExtShopProgressLogic(get<ShopProgress>()) } bind ErrorLogic.Listener::class

  single<TabBarLogic> { ExtTabBarLogic() }

  // These bindings expose this same instance under PostCreate and NetworkChangeReceiver.Listener;
  // they do not create new instances.
  single<ExtNetworkLogic> { ExtNetworkLogic(get<Connectivity>(), get<ErrorLogic>()) } binds arrayOf(PostCreate::class, NetworkChangeReceiver.Listener::class)

  single<ToolbarActions> { ToolbarActions(get<ToolbarActionVisibilityCondition>()) } bind AppConfigProvider.Listener::class

  single<ToolbarLogic> { ExtToolbarLogic(get<ResourceData>()) }

  single<ExtBadgeBridgeLogic> { ExtBadgeBridgeLogic(get<ExtBadgeLogic>()) } bind ShopEvents.BridgeEventListener::class

  single<ExtErrorListenerLogic> { ExtErrorListenerLogic(get<ErrorLogic>()) } bind MainLifeCycle.Listener::class

  single<ExtShopHeadersLogic> { ExtShopHeadersLogic(get<CustomShopHeaders>()) } bind UrlHandler::class

  // The shop's user agent, which the stand-alone page and the shop's requests send.
  single { ShopUserAgent() }
}

/**
 * Module to be injected to provide extension UI related class as singletons
 */
fun getExtUiModule() : Module = extUiModule
