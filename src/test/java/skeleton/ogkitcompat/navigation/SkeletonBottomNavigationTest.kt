package skeleton.ogkitcompat.navigation

import androidx.core.os.BundleCompat
import androidx.lifecycle.SavedStateHandle
import app.R
import com.ralnenix.ogkit.bottomNavigation.navigation.BottomNavigationControllerImpl
import extension.account.AccountServiceFragmentArgs
import extension.shop.ExtShopFragment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import skeleton.config.AppConfigProvider
import skeleton.ogkitcompat.config.LegacyRemoteConfig
import skeleton.shop.ShopEvents

/**
 * The tabs of the skeleton: their start pages come from the config, and the cart and wishlist
 * tabs count what the shop's bridge reports.
 */
@RunWith(RobolectricTestRunner::class)
class SkeletonBottomNavigationTest {

    private val config = LegacyRemoteConfig(mapOf(
        "app.base_url" to JsonPrimitive("https://a.example/"),
        "shop.start_page" to JsonPrimitive("https://a.example/start"),
        "url.action_basket" to JsonPrimitive("cart.htm"),
        "url.action_account" to JsonPrimitive("account/"),
        "feature.account.disable_swipe" to JsonPrimitive(true),
    ))

    private val koin = GlobalContext.get()

    /**
     * The config arrives through a MutableStateFlow that holds this one value; Koin resolves the
     * other arguments by type.
     */
    private fun viewModel() = SkeletonBottomNavigationViewModel(
        SavedStateHandle(), koin.get(), MutableStateFlow(config), koin.get(), koin.get(), koin.get(), koin.get(),
    )

    @Test
    fun tabsStartAtThePagesOfTheConfig() {
        // The app's config is the same as the tabs' one: the shop tab takes only the pages of its host.
        koin.get<AppConfigProvider>().loadOverrides(mapOf("app.base_url" to "https://a.example/"), false)
        val model = viewModel()
        val shop = model.getStartDestination(R.id.shop)
        assertEquals(R.id.shop, shop.id)
        assertEquals("https://a.example/start", ExtShopFragment.ShopFragmentArgs.fromBundle(shop.args!!).url)
        val cart = model.getStartDestination(R.id.cart)
        assertEquals("https://a.example/cart.htm", ExtShopFragment.ShopFragmentArgs.fromBundle(cart.args!!).url)
        assertTrue(cart.forceReload)
        val profile = model.getStartDestination(R.id.profile)
        // The account args are a Parcelable under the key "AccountServiceFragmentArgs". The
        // profile tab starts at R.id.account, not R.id.profile.
        val account = BundleCompat.getParcelable(profile.args!!, "AccountServiceFragmentArgs", AccountServiceFragmentArgs::class.java)!!
        assertEquals(R.id.account to "https://a.example/account/", profile.id to account.accountUrl)
        assertTrue(account.swipingDisabled)
        // The assortment tab's start is checked only by its URL, not by args.
        assertEquals("app://assortment", model.getStartDestination(R.id.assortment).url)
    }

    @Test
    fun cartAndWishlistTabsCountTheBridgeEvents() {
        ShopEvents().run {
            // The third argument is the count as text: "3" for basket appears on the cart tab, and
            // "5" for wishlist on the wishlist tab.
            dispatchBridgeEvent("page", "basket", "3")
            dispatchBridgeEvent("page", "wishlist", "5")
        }
        // first() takes the entries' current value; tabs without an event show 0.
        val badges = runBlocking { koin.get<BottomNavigationControllerImpl>().entries.first() }.associate { it.id to it.badgeCount }
        assertEquals(mapOf(R.id.shop to 0, R.id.assortment to 0, R.id.wishlist to 5, R.id.cart to 3, R.id.profile to 0), badges)
    }
}
