package skeleton.ogkitcompat.config

import com.ralnenix.ogkit.base.environment.EnvironmentsProvider
import com.ralnenix.ogkit.configuration.ConfigurationOverride
import com.ralnenix.ogkit.configuration.ConfigurationRepository
import extension.config.AppConfigLoader
import extension.config.ExtConfigModule
import extension.network.ExtNetworkModule
import extension.network.OkHttpCaching
import extension.network.OkHttpRetrieval
import java.io.File
import java.nio.file.Files
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import optional.i18n.CountryEntry
import optional.i18n.I18nFeature
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.module.dsl.new
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import server.awaitOnMainThread
import skeleton.config.AppConfig
import skeleton.config.Configurations
import skeleton.di.Component
import skeleton.di.PostCreate
import skeleton.ogkitcompat.ConfigStateFlow
import skeleton.ogkitcompat.DefaultProviderFlow
import skeleton.ogkitcompat.SkeletonSetup
import skeleton.ogkitcompat.environment.SkeletonEnvironmentsProvider
import skeleton.shop.ShopUserAgent

/**
 * The served config goes through the ogkit configuration and comes back into the skeleton's app
 * config; a changed config arrives on the next wait for the remote config. The bridge's
 * definitions are those of OGKitCompatModule, which waits for the inbox and tracking classes.
 */
@RunWith(RobolectricTestRunner::class)
class ConfigBridgeTest {

    private val bridge = module {
        single { RestoreLegacyAppConfig(get(), get(named<LegacyRemoteConfig>()), get()) } bind Component::class
        single { new(::UpdateDefaultAppConfigProviderWhenEnvironmentChanges) } bind PostCreate::class
        single { new(::SkeletonRemoteConfigDataSource) } bind AppConfigLoader.Listener::class
        single { new(::SkeletonConfigurationOverride) } bind ConfigurationOverride::class
        single { new(::UpdateLegacyRemoteConfigOnStart) } bind PostCreate::class
        single { new(::UpdateLegacyRemoteConfigOnConfigChange) } bind PostCreate::class
        single<StateFlow<LegacyRemoteConfig>> {
            ConfigStateFlow(get<ConfigurationRepository>().getConfigFlow(LegacyRemoteConfig().identifier, LegacyRemoteConfig.serializer()), LegacyRemoteConfig())
                .stateIn(get(), SharingStarted.Eagerly, get<DefaultProviderFlow<LegacyRemoteConfig>>(named<LegacyRemoteConfig>()).defaultValue)
        }
        single { new(::StoreConfigChangesInLegacyConfigStorage) } bind PostCreate::class
        single { ProvideFallbackRemoteConfigToSkeletonAppConfig(get(), get(named<LegacyRemoteConfig>()), get()) } bind Component::class
        single<EnvironmentsProvider> { new(::SkeletonEnvironmentsProvider) }
        single<RemoteConfigRepository> { new(::SkeletonRemoteConfigRepository) }
        single { new(::FallbackFilePathHolder) }
        single<DefaultProviderFlow<String>>(named<String>()) { new(::AssetFileDefaultProvider) } binds arrayOf(Component::class)
        single<DefaultProviderFlow<JsonObject>>(named<JsonObject>()) {
            RemoteConfigStorageDefaultProvider(get(), get(), get(named<String>()), get(), get())
        } binds arrayOf(Component::class)
        single<DefaultProviderFlow<LegacyRemoteConfig>>(named<LegacyRemoteConfig>()) {
            LegacyRemoteConfigDefaultProvider(get(), get(named<JsonObject>()))
        } binds arrayOf(Component::class)
        single<I18nFeature> {
            object : I18nFeature {
                override fun notifyLocaleChanged(locale: String?) {}
                override fun getCountryEntries() = emptyList<CountryEntry>()
                override fun getCurrentEntry(): CountryEntry? = null
                override fun notifyCountryChanged(code: String?) {}
            }
        }
        single { ShopUserAgent() }
    }

    @Test
    fun servedConfigReachesTheAppConfigThroughTheBridge() {
        val root = Files.createTempDirectory("stand-in").toFile()
        val served = File(root, "config/app.json").apply { parentFile.mkdirs() }
        served.writeText("""{"app.base_url": "https://a.example/", "shop.start_page": "https://a.example/start"}""")
        StandInServer(root).use { server ->
            loadKoinModules(listOf(ExtConfigModule, ExtNetworkModule, bridge))
            val koin = GlobalContext.get()
            koin.get<OkHttpCaching>().inject()
            koin.get<OkHttpRetrieval>().inject()
            koin.get<Configurations>().setEndpoint(server.url + "config/app.json")
            val appConfig = koin.get<AppConfig>()
            SkeletonSetup()
            assertEquals("http://localhost:8091/shop/", appConfig.getString("shop.start_page"))

            awaitOnMainThread { appConfig.getString("shop.start_page") == "https://a.example/start" }
            assertEquals("https://a.example/start", appConfig.getString("shop.start_page"))

            served.writeText("""{"app.base_url": "https://a.example/", "shop.start_page": "https://a.example/new"}""")
            served.setLastModified(System.currentTimeMillis() + 10_000)
            koin.get<CoroutineScope>().launch { koin.get<RemoteConfigRepository>().waitFor(10.seconds) }
            awaitOnMainThread { appConfig.getString("shop.start_page") == "https://a.example/new" }
            assertEquals("https://a.example/new", appConfig.getString("shop.start_page"))
        }
    }
}
