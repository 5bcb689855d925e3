package extension.shop

import android.os.Looper
import main.MainActivity
import extension.main.SetActivityDisplayMode
import extension.main.ToolbarTitleModeProvider
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow
import optional.tracking.OptTracking
import com.ralnenix.ogkit.navigation.Navigator
import com.ralnenix.ogkit.navigation.UrlHandler
import extension.config.ExtAppConfigProvider
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import skeleton.config.AppConfig
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import skeleton.config.AppConfigProvider
import skeleton.main.FragmentLifeCycle
import skeleton.main.FragmentLogic
import skeleton.main.MainLifeCycle
import skeleton.ogkitcompat.DefaultProviderFlow
import skeleton.ogkitcompat.config.LegacyRemoteConfig
import skeleton.shop.CustomShopHeaders
import skeleton.ui.ErrorLogic
import skeleton.ui.ToolbarLogic
import tabs.BottomNavDeepLinkHandler

/** Toolbar titles the shop set, in order. */
val titles = ArrayList<CharSequence>()

/**
 * Loads the shop module with what it takes from modules that are not in the module list yet (app
 * config, legacy config default, navigator with its web page handler, main screen logic, toolbar, error view, tracking), a
 * header provider, and [config] on top of the shop's urls.
 */
fun loadShop(config: Map<String, Any> = emptyMap()): Koin {
    titles.clear()
    loadKoinModules(listOf(ExtShopModule, module {
        single<AppConfigProvider> { ExtAppConfigProvider(get()) } bind AppConfig::class
        single { ErrorLogic() }
        single { MainLifeCycle() }
        single { FragmentLogic(FragmentLifeCycle()) }
        single { ToolbarTitleModeProvider(get()) }
        single { SetActivityDisplayMode() }
        single { OptTracking() }
        single<ToolbarLogic> {
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ToolbarLogic::class.java)) { _, m, a ->
                if (m.name == "setTitle") titles += a[0] as CharSequence
                null
            } as ToolbarLogic
        }
        single<CustomShopHeaders.Provider> {
            object : CustomShopHeaders.Provider {
                override fun getHeaders() = mapOf("X-Shop-App" to "1")
            }
        }
        single<DefaultProviderFlow<LegacyRemoteConfig>>(named<LegacyRemoteConfig>()) {
            object : DefaultProviderFlow<LegacyRemoteConfig> {
                override val stateFlow = MutableStateFlow(LegacyRemoteConfig())
                override val defaultValue = LegacyRemoteConfig()
            }
        }
        single { Navigator(get()) }
        single { BottomNavDeepLinkHandler() } bind UrlHandler::class
    }))
    val koin = GlobalContext.get()
    koin.get<AppConfigProvider>().loadOverrides(mapOf(
        "app.base_url" to "https://shop.example/",
        "shop.start_page" to "https://shop.example/start",
        "url.action_basket" to "https://shop.example/cart",
        "url.action_favorites" to "https://shop.example/wishlist",
    ) + config, true)
    return koin
}

/** The main screen, resumed, showing an [ExtShopFragment] for [args]; the main looper has run. */
fun showShop(args: ExtShopFragment.ShopFragmentArgs): ExtShopFragment {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val fragment = ExtShopFragment().apply { arguments = args.toBundle() }
    activity.supportFragmentManager.beginTransaction().add(app.R.id.main_fragment_container, fragment).commitNow()
    shadowOf(Looper.getMainLooper()).idle()
    return fragment
}

/** The shop's web view in [fragment]. */
fun webView(fragment: ExtShopFragment): ExtShopView = fragment.requireView().findViewById(app.R.id.web_view)

/** Runs what the views and the shop scheduled on the main looper. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()
