package extension.shop

import com.ralnenix.ogkit.configuration.ConfigurationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.serialization.json.Json
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import scope.getScope
import skeleton.ogkitcompat.DefaultProviderFlow
import skeleton.ogkitcompat.config.LegacyRemoteConfig
import skeleton.shop.CustomShopHeaders
import skeleton.shop.ShopEvents
import skeleton.shop.ShopLogic
import skeleton.shop.ShopNavigation
import urlhandler.UrlHandlerDefaults
import kotlin.reflect.full.createInstance

val ExtShopModule: Module = module {
    single { AutoHideProgressAfterShopPageTimeout(get(), get(), get()) }
    single { CheckForEmptyPage(get(), get(), get(), get()) }
    // getAll() hands in every registered binding of that parameter type as a list, so adding
    // another binding of that type extends it without changing this line.
    single<ShopLogic> { ExtShopLogic(get(), get(), get(), get(), get(), get(), get(), getAll(), get(), get(), get(), get(), get()) }
    single<ShopEvents> { ExtShopEvents(get(), get(), get(), get()) }
    single<ShopNavigation> { ExtShopNavigation() }
    single { FollowPageStartedStrategy(get()) }
    single { FollowNavigationEventStrategy(get()) }
    single { ShopPageTracking(get()) }
    single { ShopBridgeTracking(get()) }
    single { ShopStructuredTracking(get(), get()) }
    single { ShopRemoteTracking(get(), get()) }
    single { EmitTrackEventOnStartCheckoutShopEvent(get(), get()) }
    single { ActivityFinisher(get()) }
    single { HandleBridgePrintEvent(get(), get(), get()) }
    single { ResourceStringProvider(get()) }
    single { HandleMailToUrlScheme(get()) }
    single { ErrorShopBinder(get(), get()) }
    single { HandleSmsUrlScheme(get()) }
    single {
        HandleSettingsBridgeEvent(
            json = get(),
            storage = get(),
            appConfig = get(),
            listeners = getAll<HandleSettingsBridgeEvent.Listener>()
                .distinctBy { it }
        )
    }
    single { HandleTelUrlScheme(get()) }

    // LegacyWebViewHistoryUrls
    single(createdAtStart = true) { LegacyWebViewHistoryUrls() }

    // HeaderFlow: remote shop headers, falling back to a default configuration instance
    single(createdAtStart = true) {
        val customShopHeaders: CustomShopHeaders = get()
        // The qualifier selects the DefaultProviderFlow registered under the LegacyRemoteConfig
        // name rather than an unqualified one.
        val defaultProviderFlow: DefaultProviderFlow = get(named<LegacyRemoteConfig>())
        val repository: ConfigurationRepository = get()
        // createInstance needs a constructor callable with no arguments and throws otherwise. This
        // instance supplies both the lookup identifier and the fallback for null emissions.
        val configuration: LegacyRemoteConfig = LegacyRemoteConfig::class.createInstance()
        val getFlow: Flow<LegacyRemoteConfig?> = UrlHandlerDefaults.cached(
            LegacyRemoteConfig::class.java,
            Json.Default.serializersModule,
            "null cannot be cast to non-null type kotlinx.serialization.KSerializer<T of kotlinx.serialization.internal.Platform_commonKt.cast>",
            repository,
            configuration.identifier
        )
        val flow = ExtShopModuleSingle24Flow(getFlow, configuration)
        // Eagerly starts collecting as soon as this is built. Readers see defaultValue until the
        // first configuration arrives.
        ShopHeaderFlow(customShopHeaders, flow.stateIn(getScope(), SharingStarted.Eagerly, defaultProviderFlow.defaultValue))
    }
}
