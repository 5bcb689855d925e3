package server

import extension.config.ExtConfigModule
import extension.network.ExtNetworkModule
import extension.network.OkHttpCaching
import extension.network.OkHttpRetrieval
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import skeleton.ogkitcompat.DefaultProviderFlow
import skeleton.ogkitcompat.config.LegacyRemoteConfig
import skeleton.shop.ShopUserAgent

/**
 * Loads the config and HTTP modules, which join the module list once the ogkit bridge and the shop
 * bind what they take from them; of that, the legacy config's default (an empty config) and the shop's
 * user agent are given here.
 */
fun loadConfigAndHttp(): Koin {
    loadKoinModules(listOf(ExtConfigModule, ExtNetworkModule, module {
        single<DefaultProviderFlow<LegacyRemoteConfig>>(named<LegacyRemoteConfig>()) {
            object : DefaultProviderFlow<LegacyRemoteConfig> {
                override val stateFlow = MutableStateFlow(LegacyRemoteConfig())
                override val defaultValue = LegacyRemoteConfig()
            }
        }
        single { ShopUserAgent() }
    }))
    val koin = GlobalContext.get()
    koin.get<OkHttpCaching>().inject()
    koin.get<OkHttpRetrieval>().inject()
    return koin
}
