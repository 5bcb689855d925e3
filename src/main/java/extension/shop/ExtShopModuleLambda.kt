/*
 * Registers the shop feature's objects in a Koin module so that each is built once per Koin
 * container, when it is first requested. Each `single` block builds its object from dependencies
 * looked up by type with `get()`. A few of these lookups add a type-based qualifier with
 * `named<...>()`, and a few take a deferred `Lazy` handle from `inject()` in place of an instance.
 * The `bind` and `binds` suffixes let the same instance also be looked up by listener, handler or
 * provider types. Many entries share a type such as `UrlHandler` or
 * `ShopEvents.PageEventListener`, so finding every one of them needs a lookup that returns all
 * matching bindings, such as Koin's `getAll`. The JVM class name that Java code uses for this
 * file's top-level declarations is `ExtShopModuleKt`, not a name taken from the file name.
 */
@file:JvmName("ExtShopModuleKt")

package extension.shop

import com.ralnenix.ogkit.navigation.UrlHandler
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import skeleton.config.AppConfigProvider
import skeleton.di.Component
import skeleton.main.BackLogic
import skeleton.main.BackStackLogic
import skeleton.main.FragmentLifeCycle
import skeleton.main.MainLifeCycle
import skeleton.navigation.NavigationSelection
import skeleton.network.NetworkChangeReceiver
import skeleton.shop.CustomShopHeaders
import skeleton.shop.ShopAuthorization
import skeleton.shop.ShopEvents
import skeleton.shop.ShopLogic
import skeleton.shop.ShopProgress
import skeleton.shop.ShopReferrer
import skeleton.shop.ShopTitle
import skeleton.shop.ShopUi
import skeleton.shop.ShopUrlInterceptor
import skeleton.shop.ShopUserAgent
import skeleton.ui.ErrorLogic
import useragent.UserAgentSource

/**
 * The `module { }` block only records definitions, and no object is built until something resolves
 * it. The order of the `single` entries therefore does not decide the order in which objects are
 * created. Each entry passes constructor parameters by name, so renaming a parameter breaks the
 * matching call here.
 */
public val ExtShopModule: Module = module {
    //region [                        autoHideProgressAfterShopPageTimeout                        ]

    single {
        // The delay is resolved under the qualifier `named<ExtShopAutoHideDelayMillis>()`, so a
        // definition must be registered under that same qualifier or this object cannot be built.
        // One instance is returned for its own type and for all three bound interfaces, so any
        // state it keeps is shared across those roles.
        AutoHideProgressAfterShopPageTimeout(
            component = get(),
            autoHideDelayMillis = get(named<ExtShopAutoHideDelayMillis>()),
            webView = get()
        )
    } binds arrayOf(
        Component::class,
        AppConfigProvider.Listener::class,
        ShopEvents.PageEventListener::class
    )

    //endregion
    //region [                        checkForEmptyPage                        ]

    single {
        // The empty-page URL is looked up under the type qualifier `named<ExtShopEmptyPageUrl>()`,
        // not by plain type. That keeps it apart from other values of the same type, such as the
        // unqualified `shopUrl` used elsewhere in this module.
        CheckForEmptyPage(
            appConfigProvider = get(),
            extShopEmptyPageUrl = get(named<ExtShopEmptyPageUrl>())
        )
    } binds arrayOf(
        AppConfigProvider.Listener::class,
        ShopEvents.PageEventListener::class
    )

    //endregion
    //region [                        cartButtonhandler                        ]

    single {
        // This handler receives `shopEvents` as a dependency but is not bound as a `ShopEvents`
        // listener. It is reachable only as itself, as a `Component` or as an
        // `AppConfigProvider.Listener`.
        CartButtonHandler(
            shopLogic = get(),
            activity = get(),
            payments = get(),
            cartModule = get(),
            shopEvents = get()
        )
    } binds arrayOf(
        Component::class,
        AppConfigProvider.Listener::class
    )

    //endregion
    //region [                        customShopHeaders                        ]

    single { CustomShopHeaders() }

    //endregion
    //region [                        cartEmptyHandler                        ]

    single {
        // All four dependencies are resolved by plain type, with no qualifier. The handler is
        // exposed only as a page-event listener.
        CartEmptyHandler(
            cartUrlPath = get(),
            cartParamName = get(),
            cartModule = get(),
            cartSource = get()
        )
    } bind ShopEvents.PageEventListener::class

    //endregion
    //region [                        disableBottomNavPanelHandler                        ]

    single {
        // This entry depends only on a set of shop URL paths and is exposed as a page-event
        // listener.
        DisableBottomNavPanelHandler(
            shopUrlPathsForBottomNavCloseDrawerTrigger = get()
        )
    } bind ShopEvents.PageEventListener::class

    //endregion
    //region [                        escNavigationHandler                        ]

    single {
        // One instance serves both as a config listener and as a page-event listener, so it sees
        // config updates and page events alike.
        EscNavigationHandler(
            keyboardModule = get(),
            appConfigProvider = get()
        )
    } binds arrayOf(
        AppConfigProvider.Listener::class,
        ShopEvents.PageEventListener::class
    )

    //endregion
    //region [                        emptyPageHandler                        ]

    single {
        // This entry is bound only as a `Component`, so lookups by other listener types will not
        // find it.
        EmptyPageHandler(
            connectivityView = get(),
            appConfigProvider = get(),
            frameworkUtils = get(),
            shopUrl = get()
        )
    } bind Component::class

    //endregion
    //region [                        emitTrackEventOnAddToCartShopEvent                        ]

    single {
        // `ecommerceModuleLazy` gets a Koin `Lazy` from `inject()`, not an instance. That
        // dependency is resolved on first access to the `Lazy`, not when this listener is built.
        // Its definition therefore only has to be resolvable at that later point.
        EmitTrackEventOnAddToCartShopEvent(
            appEventsLogic = get(),
            trackingModule = get(),
            ecommerceModuleLazy = inject()
        )
    } bind ShopEvents.BridgeEventListener::class

    //endregion
    //region [                        engagementEventHandler                        ]

    single {
        // This listener is registered for page events and also holds `ShopEvents` itself.
        EngagementEventHandler(
            shopEvents = get(),
            shopUrl = get()
        )
    } bind ShopEvents.PageEventListener::class

    //endregion
    //region [                        externalChromeCustomTabsHandler                        ]

    single {
        // This entry reacts to page events. It is a separate object from
        // `HandleExternalChromeCustomTabs` below, which is registered as a `UrlHandler`.
        ExternalChromeCustomTabsHandler(
            appConfigProvider = get()
        )
    } bind ShopEvents.PageEventListener::class

    //endregion
    //region [                        extShopPaymentListener                        ]

    single {
        // This entry is exposed as a bridge-event listener and depends on both `ShopEvents` and an
        // events-logic object.
        ExtShopPaymentListener(
            shopEvents = get(),
            eventsLogic = get()
        )
    } bind ShopEvents.BridgeEventListener::class

    //endregion
    //region [                        extShopSettingsEvent                        ]

    single {
        // All seven dependencies, `peDelay` included, are resolved by plain type when this
        // listener is first built. If any of them has no definition, creating the listener fails.
        ExtShopSettingsEvent(
            frameworkActivity = get(),
            shopCallLogic = get(),
            payments = get(),
            settings = get(),
            shopEvents = get(),
            frameworkWebViewClient = get(),
            peDelay = get()
        )
    } bind ShopEvents.BridgeEventListener::class

    //endregion
    //region [                        emitTrackEventOnStartCheckoutShopEvent                        ]

    single {
        // This is the second tracking listener on bridge events and, unlike the add-to-cart one,
        // resolves all of its dependencies at once.
        EmitTrackEventOnStartCheckoutShopEvent(
            trackingModule = get(),
            cartModule = get()
        )
    } bind ShopEvents.BridgeEventListener::class

    //endregion
    //region [                        fullScreenVideoDispatcher                        ]

    single { FullScreenVideoDispatcher() }

    //endregion
    //region [                        handleBridgePrintEvent                        ]

    single { HandleBridgePrintEvent() } bind ShopEvents.BridgeEventListener::class

    //endregion
    //region [                        handleExternalChromeCustomTabs                        ]

    single {
        // This entry is one of the seven `UrlHandler` bindings in this module, so a lookup for a
        // single `UrlHandler` does not pick out one specific handler.
        HandleExternalChromeCustomTabs(
            shopUrl = get(),
            linkRouter = get(),
            shopUserAgent = get(),
            internalLink = get()
        )
    } bind UrlHandler::class

    //endregion
    //region [                        handleMailToUrlScheme                        ]

    single {
        // Mail links are handled through the activity and a mail-link URI dependency.
        HandleMailToUrlScheme(
            activity = get(),
            mailLinkUri = get()
        )
    } bind UrlHandler::class

    //endregion
    //region [                        handleNotificationClickedExt                        ]

    single {
        // This entry is registered as an `ErrorLogic.Listener` and depends only on a getter for
        // the current URL.
        HandleNotificationClickedExt(
            currentUrlGetter = get()
        )
    } bind ErrorLogic.Listener::class

    //endregion
    //region [                        handleSmsUrlScheme                        ]

    single {
        // SMS links are handled in the same way as the mail handler, using an SMS-link URI.
        HandleSmsUrlScheme(
            activity = get(),
            smsLinkUri = get()
        )
    } bind UrlHandler::class

    //endregion
    //region [                        handleSettingsBridgeEvent                        ]

    single {
        // This entry listens to bridge events and depends on a settings activity and the shop URL.
        HandleSettingsBridgeEvent(
            settingsActivity = get(),
            shopUrl = get()
        )
    } bind ShopEvents.BridgeEventListener::class

    //endregion
    //region [                        handleTelUrlScheme                        ]

    single {
        // The phone-link handler also takes `appConfigProvider`, but it is not bound as a config
        // listener.
        HandleTelUrlScheme(
            activity = get(),
            appConfigProvider = get(),
            telLinkUri = get()
        )
    } bind UrlHandler::class

    //endregion
    //region [                        legacyWebViewHistoryUrls                        ]

    single {
        // This entry is exposed only as a config listener.
        LegacyWebViewHistoryUrls(
            component = get()
        )
    } bind AppConfigProvider.Listener::class

    //endregion
    //region [                        jsReloadPageHandler                        ]

    single {
        // This `UrlHandler` depends on a web-view reload handler.
        JsReloadPageHandler(
            webViewReloadHandler = get(),
            framework = get()
        )
    } bind UrlHandler::class

    //endregion
    //region [                        shopJsHandler                        ]

    single {
        // One instance is bound to both main lifecycle events and shop-logic events.
        ShopJsHandler(
            shopModule = get(),
            webViewJavaScript = get()
        )
    } binds arrayOf(
        MainLifeCycle.Listener::class,
        ShopLogic.Listener::class
    )

    //endregion
    //region [                        shopCloseDrawerHandler                        ]

    single {
        // This entry is one of three `CustomShopHeaders.Provider` bindings here, along with
        // `ShopCustomHeadersHandler` and `ShopReferrer`.
        ShopCloseDrawerHandler(
            appConfigProvider = get()
        )
    } bind CustomShopHeaders.Provider::class

    //endregion
    //region [                        shopCustomHeadersHandler                        ]

    single {
        ShopCustomHeadersHandler(
            appConfigProvider = get()
        )
    } bind CustomShopHeaders.Provider::class

    //endregion
    //region [                        shopCustomUserAgentHandler                        ]

    single {
        // This entry is the only `ShopUserAgent.Provider` registered in this module.
        ShopCustomUserAgentHandler(
            appConfigProvider = get()
        )
    } bind ShopUserAgent.Provider::class

    //endregion
    //region [                        shopEventHandler                        ]

    single {
        // This entry listens both to config updates and to the main lifecycle, and it also reads a
        // feature-flags provider.
        ShopEventHandler(
            shopModule = get(),
            featureFlagsProvider = get()
        )
    } binds arrayOf(
        AppConfigProvider.Listener::class,
        MainLifeCycle.Listener::class
    )

    //endregion
    //region [                        shopExternalLoginHandler                        ]

    single {
        // This entry is an error listener built around the connectivity handler.
        ShopExternalLoginHandler(
            connectivityHandler = get()
        )
    } bind ErrorLogic.Listener::class

    //endregion
    //region [                        shopGalleryHandler                        ]

    single {
        // This entry is registered only as a `ShopLogic.Listener`.
        ShopGalleryHandler(
            shopModule = get()
        )
    } bind ShopLogic.Listener::class

    //endregion
    //region [                        shopHorizontalScrollEventHandler                        ]

    single {
        // This entry is bound to network-change notifications, not to shop events.
        ShopHorizontalScrollEventHandler(
            connectivityHandler = get()
        )
    } bind NetworkChangeReceiver.Listener::class

    //endregion
    //region [                        shopInstantSearchHandler                        ]

    single {
        // This entry is bound as a `Component` and resolves `shopUrlPathAfterPayments` by plain
        // type.
        ShopInstantSearchHandler(
            shopModule = get(),
            keyboardModule = get(),
            shopUrlPathAfterPayments = get()
        )
    } bind Component::class

    //endregion
    //region [                        shopAuthorization                        ]

    single {
        // This entry has no extra binding and is reachable only by asking for `ShopAuthorization`
        // itself.
        ShopAuthorization(
            frameworkSharedPreferences = get(),
            extShopAuthSharedPreferences = get()
        )
    }

    //endregion
    //region [                        shopEvents                        ]

    single { ShopEvents() }

    //endregion
    //region [                        shopLogic                        ]

    single {
        // `ShopLogic` is registered without extra bindings. The `ShopLogic.Listener` entries in
        // this module are separate objects bound to its listener type.
        ShopLogic(
            component = get(),
            frameworkCookieManager = get(),
            frameworkSharedPreferences = get()
        )
    }

    //endregion
    //region [                        shopProgress                        ]

    single { ShopProgress() }

    //endregion
    //region [                        shopReferrer                        ]

    single {
        // `ShopReferrer` is both a `CustomShopHeaders.Provider` and a holder of a deferred
        // `CustomShopHeaders` from `inject()`. `CustomShopHeaders` is only looked up when the
        // `Lazy` is first read, not while `ShopReferrer` is being built.
        ShopReferrer(
            referrerModule = get(),
            customShopHeaders = inject(),
            shopUserAgent = get()
        )
    } bind CustomShopHeaders.Provider::class

    //endregion
    //region [                        shopRefreshHandler                        ]

    single {
        // This entry resolves eight dependencies, and `customShopHeaders` is again a deferred
        // `Lazy`. It has no extra binding, so only a lookup by `ShopRefreshHandler` returns it.
        ShopRefreshHandler(
            shopModule = get(),
            payments = get(),
            shopUrlPathPrefix = get(),
            customShopHeaders = inject(),
            shopUserAgent = get(),
            shopUrl = get(),
            touchId = get(),
            devMode = get()
        )
    }

    //endregion
    //region [                        shopTitle                        ]

    single {
        // This entry is one of the back-stack listeners, along with `SubPageKeyEventHandler` and
        // `WakeUpSearchView`.
        ShopTitle(
            component = get()
        )
    } bind BackStackLogic.Listener::class

    //endregion
    //region [                        shopUi                        ]

    single {
        // This entry is registered under its own type only.
        ShopUi(
            component = get()
        )
    }

    //endregion
    //region [                        shopUrlInterceptor                        ]

    single {
        // This entry combines an intercept set with a built-in interceptor and is registered
        // without extra bindings.
        ShopUrlInterceptor(
            shopUrlInterceptSet = get(),
            builtInInterceptor = get()
        )
    }

    //endregion
    //region [                        shopUserAgent                        ]

    single {
        // A lookup by `UserAgentSource` returns this same `ShopUserAgent` instance, the one the
        // other shop entries receive through `get()`.
        ShopUserAgent(
            browserUserAgentProvider = get(),
            deviceDescriptionModule = get(),
            resourcesProvider = get()
        )
    } bind UserAgentSource::class

    //endregion
    //region [                        smartComponentReadyOnShopRootPageListener                        ]

    single {
        // This entry is the only `BackLogic.Handler` registered in this module.
        SmartComponentReadyOnShopRootPageListener(
            shopModule = get(),
            frameworkActivity = get(),
            cartModule = get(),
            cartUrlPath = get()
        )
    } bind BackLogic.Handler::class

    //endregion
    //region [                        subPageAutoCloseDrawerHandler                        ]

    single {
        // One instance handles both page events and shop-logic callbacks.
        SubPageAutoCloseDrawerHandler(
            shopModule = get(),
            keyboardModule = get(),
            frameworkActivity = get(),
            sentryModule = get()
        )
    } binds arrayOf(
        ShopEvents.PageEventListener::class,
        ShopLogic.Listener::class
    )

    //endregion
    //region [                        subPageKeyEventHandler                        ]

    single { SubPageKeyEventHandler() } bind BackStackLogic.Listener::class

    //endregion
    //region [                        taggingTouchIdMethodHandler                        ]

    single {
        // This page-event listener depends only on a main-page detector.
        TaggingTouchIdMethodHandler(
            shopMainPageDetector = get()
        )
    } bind ShopEvents.PageEventListener::class

    //endregion
    //region [                        wakeUpSearchView                        ]

    single {
        // This entry is a back-stack listener with five dependencies, all resolved when it is
        // first built.
        WakeUpSearchView(
            shopModule = get(),
            openShopProductListTask = get(),
            webViewTools = get(),
            shopProducts = get(),
            frameworkActivity = get()
        )
    } bind BackStackLogic.Listener::class

    //endregion
    //region [                        webViewConsoleMessageListener                        ]

    single {
        // This entry is exposed as a page-event listener.
        WebViewConsoleMessageListener(
            frameworkActivity = get(),
            shopModule = get()
        )
    } bind ShopEvents.PageEventListener::class

    //endregion
    //region [                        webViewJavaScriptInterfaceHandler                        ]

    single {
        // This entry is exposed as a page-event listener and depends only on `shopModule`.
        WebViewJavaScriptInterfaceHandler(
            shopModule = get()
        )
    } bind ShopEvents.PageEventListener::class

    //endregion
    //region [                        wooCommerceBridgeEventHandler                        ]

    single {
        // This bridge-event listener also takes a crash-reporting dependency.
        WooCommerceBridgeEventHandler(
            activity = get(),
            shopModule = get(),
            crashReportingLogic = get()
        )
    } bind ShopEvents.BridgeEventListener::class

    //endregion
    //region [                        wooCommerceHandler                        ]

    single {
        // This entry is the last page-event listener registered in this module.
        WooCommerceHandler(
            shopRefreshingModule = get(),
            shopModule = get(),
            connectionErrorModule = get()
        )
    } bind ShopEvents.PageEventListener::class

    //endregion
    //region [                        extShopNavigationHandler                        ]

    single {
        // This entry is the only `NavigationSelection.Listener` in this module. Its eight
        // dependencies are resolved together on first creation.
        ExtShopNavigationHandler(
            swipeRefreshLogic = get(),
            menuRefreshLogic = get(),
            authHandler = get(),
            customTitleModule = get(),
            deviceIdModule = get(),
            fragmentImplModule = get(),
            shopInjectJsModule = get(),
            drawerLogic = get()
        )
    } bind NavigationSelection.Listener::class

    //endregion
    //region [                        swipeToRefreshSwipeRefreshLayoutHandler                        ]

    single {
        // This entry and `Bridge` are the two fragment-lifecycle listeners registered here.
        SwipeToRefreshSwipeRefreshLayoutHandler(
            framework = get()
        )
    } bind FragmentLifeCycle.Listener::class

    //endregion
    //region [                        bridge                        ]

    single { Bridge() } bind FragmentLifeCycle.Listener::class

    //endregion
    //region [                        shopFackOrderTimestamp                        ]

    single {
        // All nine dependencies are resolved by plain type with no qualifiers. Each one needs a
        // distinct definition, or a definition matching exactly that type.
        ShopFackOrderTimestamp(
            shopFragmentWrapper = get(),
            extShopDomainPath = get(),
            shopPostLoginDoReloadPath = get(),
            shopProductListDomainPath = get(),
            shopOpenProductsCategory = get(),
            shopOpenProductCategory = get(),
            shopOpenPlpFrontEndShopVersions = get(),
            framework = get(),
            shopUrl = get()
        )
    } bind ShopLogic.Listener::class

    //endregion
    //region [                        optimisationObservers                        ]

    single {
        // `binds` is given a one-element array here, so it behaves the same as a single `bind`.
        OptimisationObservers(
            appConfigProvider = get(),
            shopModule = get()
        )
    } binds arrayOf(AppConfigProvider.Listener::class)

    //endregion
    //region [                        whatsAppLinkClick                        ]

    single {
        // This entry is one more `UrlHandler`, and it takes the activity, `shopModule` and the
        // shop URL.
        WhatsAppLinkClick(
            activity = get(),
            shopModule = get(),
            shopUrl = get()
        )
    } bind UrlHandler::class

    //endregion
    //region [                        shopDownloadListener                        ]

    single { ShopDownloadListener() }

    //endregion
    //region [                        whenLeavingAppHandler                        ]

    single {
        // Two of its dependencies come through `inject()`, so both are looked up only on first
        // use. `shopProductListProductJsonPrefix` is resolved at once.
        WhenLeavingAppHandler(
            component = get(),
            extShopMatchExternalChromeCustomTabs = inject(),
            shopProductListFeatureLazy = inject(),
            shopProductListProductJsonPrefix = get()
        )
    } bind UrlHandler::class

    //endregion
}
