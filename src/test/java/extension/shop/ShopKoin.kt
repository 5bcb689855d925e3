package extension.shop

import android.os.Looper
import main.MainActivity
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import skeleton.config.AppConfigProvider
import skeleton.shop.CustomShopHeaders

/**
 * The app's graph with a header provider (the shop has none of its own) and, once the app's start
 * has loaded its config, [config] on top of the shop's urls.
 */
fun loadShop(config: Map<String, Any> = emptyMap()): Koin {
    loadKoinModules(module {
        single<CustomShopHeaders.Provider> {
            object : CustomShopHeaders.Provider {
                override fun getHeaders() = mapOf("X-Shop-App" to "1")
            }
        }
    })
    val koin = GlobalContext.get()
    idle()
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
