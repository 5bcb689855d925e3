/*
 * Registers the shop feature's singletons with Koin. Most classes are also bound to listener or
 * handler interfaces, so code that collects all implementations of an interface receives them. The
 * final eager definition builds the shop header flow from the remote configuration repository.
 */
package extension.shop

import com.ralnenix.ogkit.configuration.ConfigurationRepository
import com.ralnenix.ogkit.navigation.UrlHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.serialization.serializer
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import skeleton.config.AppConfigProvider
import skeleton.di.Component
import skeleton.main.BackStackLogic
import skeleton.ogkitcompat.DefaultProviderFlow
import skeleton.ogkitcompat.config.LegacyRemoteConfig
import skeleton.shop.CustomShopHeaders
import skeleton.shop.ShopAuthorization
import skeleton.shop.ShopEvents
import skeleton.shop.ShopLogic
import skeleton.shop.ShopProgress
import skeleton.shop.ShopTitle
import skeleton.shop.ShopUi
import skeleton.shop.ShopUrlInterceptor
import skeleton.shop.ShopUserAgent
import skeleton.ui.ErrorLogic
import kotlin.reflect.full.createInstance

val ExtShopModule: Module = module {
    // The single instance is registered under all three types, so each lookup for any of them
    // resolves to this same object.
    single { AutoHideProgressAfterShopPageTimeout(get(), get(), get()) } binds arrayOf(Component::class, AppConfigProvider.Listener::class, ShopEvents.PageEventListener::class)
    single { CheckForEmptyPage(get(), get(), get(), get()) } binds arrayOf(ShopEvents.PageEventListener::class, AppConfigProvider.Listener::class)
    single { ShopLogic() }
    single { ShopEvents() }
    single { ShopNavigation(get()) } bind ShopEvents.PageEventListener::class
    single { EmitTrackEventOnStartCheckoutShopEvent(get(), get()) } bind ShopEvents.BridgeEventListener::class
    single { HandleBridgePrintEvent(get(), get(), get()) } bind ShopEvents.BridgeEventListener::class
    single { HandleMailToUrlScheme(get()) } bind UrlHandler::class
    single { ErrorShopBinder(get(), get()) } bind ShopEvents.PageEventListener::class
    single { HandleSmsUrlScheme(get()) } bind UrlHandler::class
    // distinctBy compares listeners by equality, so an instance that shows up more than once in
    // getAll is passed only once.
    single {
        HandleSettingsBridgeEvent(
            json = get(),
            storage = get(),
            appConfig = get(),
            listeners = getAll<HandleSettingsBridgeEvent.Listener>()
                .distinctBy { it }
        )
    } bind ShopEvents.BridgeEventListener::class
    single { HandleTelUrlScheme(get()) } bind UrlHandler::class
    single { EmitTrackEventOnAddToCartShopEvent(get(), get()) } bind ShopEvents.BridgeEventListener::class
    single { WhatsAppLinkClick(get(), get()) } bind UrlHandler::class
    single { WhenLeavingAppHandler(get(), get(), get()) } bind UrlHandler::class

    single { CustomShopHeaders() }
    single { ShopProgress() }
    single { ShopTitle(get(), get(), get(), get()) } bind BackStackLogic.Listener::class
    single { ShopUi() }
    single { ShopUrlInterceptor() }
    single { ShopUserAgent() }
    single { ShopScheduling(get(), get()) }
    // Declared with ShopAuthorization as its type, so Koin resolves it for that interface, and a
    // lookup for ShopTokenStore itself does not find this definition.
    single<ShopAuthorization> { ShopTokenStore(get()) }
    single { ShopDownloadListener(get()) }
    single<FullScreenVideoDispatcher> { ExtFullScreenVideoDispatcher(get()) }
    single { ShopBuildInfo(get()) } bind ShopUserAgent.Provider::class
    single { ShopUrlConfig(get()) } bind AppConfigProvider.Listener::class
    single { ShopWishlistSetter(get()) } bind AppConfigProvider.Listener::class
    single { ShopLoadHandler(get()) } bind ShopEvents.PageEventListener::class
    single { ShopProgressController(get()) } bind ShopEvents.PageEventListener::class
    // The type that getAll collects is inferred from ShopTitleUpdater's third constructor
    // parameter.
    single { ShopTitleUpdater(get(), get(), getAll()) } binds arrayOf(ShopEvents.PageEventListener::class, ShopEvents.BridgeEventListener::class)
    single { ShopReloader(get()) } bind ErrorLogic.Listener::class
    single { ShopLoader(get(), get()) } bind ShopLogic.Listener::class

    // LegacyWebViewHistoryUrls
    single(createdAtStart = true) { LegacyWebViewHistoryUrls() } bind AppConfigProvider.Listener::class

    // HeaderFlow: the shop headers, sent again with each remote config, which falls back to a
    // default configuration instance
    single(createdAtStart = true) {
        val customShopHeaders: CustomShopHeaders = get()
        // The qualifier picks the DefaultProviderFlow registered for LegacyRemoteConfig, whose
        // defaultValue seeds the state below.
        val defaultProviderFlow: DefaultProviderFlow<LegacyRemoteConfig> = get(named<LegacyRemoteConfig>())
        val repository: ConfigurationRepository = get()
        // createInstance needs a constructor that can be called with no arguments; otherwise it
        // throws, and because of createdAtStart it fails while the module starts.
        val configuration: LegacyRemoteConfig = LegacyRemoteConfig::class.createInstance()
        // The created instance's identifier is the key for the repository lookup, and the
        // serializer decodes the stored configuration.
        val getFlow: Flow<LegacyRemoteConfig?> = repository.getConfigFlow(configuration.identifier, serializer<LegacyRemoteConfig>())
        // Each null from the repository is replaced by the instance created above. Non-null
        // configurations pass through unchanged.
        val flow = ExtShopModuleSingle24Flow(getFlow, configuration)
        // SharingStarted.Eagerly begins collecting at once in the injected scope. Until the first
        // emission arrives, readers see the provider's defaultValue, not the created instance.
        ShopHeaderFlow(customShopHeaders, flow.stateIn(get<CoroutineScope>(), SharingStarted.Eagerly, defaultProviderFlow.defaultValue))
    }
}
