/*
 * Maps each bottom-navigation tab id to the start destination it opens, and drops cached content
 * for some tabs whenever another tab is selected. Most start URLs come from the remote config in
 * appConfig, read through .value at the moment of each call. Config-driven tabs go through
 * resolveStartPage, which asks the navigator to resolve the URL and then rewrites the resulting
 * fragment arguments. If the URL does not resolve to a tab, it resolves once more, blocking the
 * calling thread. If that also fails, it falls back to a blank shop page.
 */
package skeleton.ogkitcompat.navigation

import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle

import com.ralnenix.ogkit.bottomNavigation.navigation.BottomNavigationControllerImpl
import com.ralnenix.ogkit.bottomNavigation.navigation.BottomNavigationViewModel
import com.ralnenix.ogkit.navigation.Navigator
import com.ralnenix.ogkit.navigation.TabInvalidator

import extension.account.AccountServiceFragmentArgs
import extension.shop.ExtShopFragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking

import com.ralnenix.ogkit.navigation.CountryChangeResult
import com.ralnenix.ogkit.navigation.UrlResult

import app.R

import skeleton.log.Log
import skeleton.ogkitcompat.config.LegacyRemoteConfig
import skeleton.system.ResourceData
import skeleton.util.MapExtensions

class SkeletonBottomNavigationViewModel(
    savedStateHandle: SavedStateHandle,
    bottomNavigationController: BottomNavigationControllerImpl,
    private val appConfig: StateFlow<LegacyRemoteConfig>,
    private val coroutineScope: CoroutineScope,
    private val tabInvalidator: TabInvalidator,
    private val navigator: Navigator,
    private val resourceData: ResourceData
) : BottomNavigationViewModel(savedStateHandle, bottomNavigationController) {

    /**
     * Shop, wishlist and cart go through resolveStartPage. Assortment and profile build their tab
     * directly. Any other id throws IllegalStateException through error().
     */
    override fun getStartDestination(i: Int): UrlResult.Tab {
        return when (i) {
            R.id.shop -> {
                resolveStartPage("shop.start_page", title = null)
            }
            R.id.assortment -> {
                UrlResult.Tab(
                    i,
                    MapExtensions.toBundle(mapOf(
                        "showOptionsMenu" to true
                    )),
                    "app://assortment"
                )
            }
            R.id.wishlist -> {
                resolveStartPage(
                    "url.action_favorites",
                    true,
                    trackingName = "wishlist",
                    resourceData.getString(R.string.navigation_wishlist),
                    showOptionsMenu = false
                )
            }
            R.id.cart -> {
                resolveStartPage(
                    "url.action_basket",
                    true,
                    trackingName = "basket",
                    resourceData.getString(R.string.navigation_cart),
                    showOptionsMenu = false
                )
            }
            R.id.profile -> {
                // The profile tab opens the account destination, not R.id.profile. The account
                // URL is resolved twice from the same config key.
                UrlResult.Tab(
                    R.id.account,
                    bundleOf(
                        "AccountServiceFragmentArgs" to AccountServiceFragmentArgs(
                            accountUrl = appConfig.value.resolveUrlString("url.action_account"),
                            initialToolbarTitle = resourceData.getString(R.string.navigation_profile),
                            swipingDisabled = appConfig.value.getFeature("account.disable_swipe")
                        )
                    ).apply {
                        // The flag is added next to the parcelable account arguments. The account
                        // fragment therefore reads both from one bundle.
                        putBoolean("showOptionsMenu", false)
                    },
                    appConfig.value.resolveUrlString("url.action_account")
                )
            }
            else -> error("Attempting to get start destination of illegal tabId $i")
        }
    }

    /**
     * Invalidate tabs that are currently not shown
     */
    override fun onTabSelected(i: Int) {
        // The base class handles the selection first. The invalidations below then apply only to
        // the tabs left behind.
        super.onTabSelected(i)

        // Only wishlist, cart and profile are ever invalidated here; shop and assortment keep
        // their state. For example, selecting cart invalidates wishlist and profile but not cart
        // itself.
        if (R.id.wishlist != i) {
            tabInvalidator.invalidate(R.id.wishlist)
        }
        if (R.id.cart != i) {
            tabInvalidator.invalidate(R.id.cart)
        }
        if (R.id.profile != i) {
            tabInvalidator.invalidate(R.id.profile)
        }
    }

    /**
     * For example, wishlist passes forceReload true, trackingName "wishlist", the localized title
     * and showOptionsMenu false, and keeps clearReferer true. Shop uses the defaults except for an
     * explicit null title.
     */
    private fun resolveStartPage(
        key: String,
        forceReload: Boolean = false,
        trackingName: String? = "shop",
        title: String? = null,
        clearReferer: Boolean = true,
        showOptionsMenu: Boolean = true
    ): UrlResult.Tab {
        val url = appConfig.value.resolveUrlString(key)
        Log.info("resolved $key URLS: appconfig (${appConfig.value.baseUrl}) -> $url)")

        // resolveUrl may return a Tab, a CountryChangeResult, some other result, or null.
        // Everything that is not a Tab takes the retry path.
        return when (val result: UrlResult? = navigator.resolveUrl(url)) {
            is UrlResult.Tab -> result.apply {
                this.forceReload = forceReload
                // Parsing the bundle as shop arguments and putting the copy back overwrites only
                // the tracking name and toolbar title. A null title therefore replaces any title
                // the resolver set. A parse failure here is not caught.
                args?.let { bundle ->
                    bundle.putAll(
                        ExtShopFragment.ShopFragmentArgs.fromBundle(bundle).copy(
                            trackingName = trackingName,
                            initialToolbarTitle = title
                        )
                            .toBundle()
                    )
                }
                // showOptionsMenu is written only inside this branch. It is skipped when
                // clearReferer is false, when args is null, or when parsing throws.
                if (clearReferer) {
                    // reading the arguments may throw an IllegalStateException
                    try {
                        args?.let { bundle ->
                            val fragmentArgs =
                                ExtShopFragment.ShopFragmentArgs.fromBundle(bundle)
                            // The headers are copied before "Referer" is removed, so the parsed
                            // argument object itself is not changed. Null headers stay null.
                            val headers =
                                fragmentArgs.headers?.toMutableMap()?.apply { remove("Referer") }
                            bundle.putAll(
                                fragmentArgs.copy(
                                    headers = headers
                                ).toBundle()
                            )
                            bundle.putBoolean("showOptionsMenu", showOptionsMenu)
                        }
                    } catch (e: IllegalStateException) {
                        // keep the arguments unchanged
                    }
                }
            }
            else -> {
                // The message names the config key and, for a country change, the target country.
                // For a null result, javaClass is null and prints as "null".
                val message: String = when (result) {
                    is CountryChangeResult -> {
                        buildString {
                            append("startpage for ")
                            append(key)
                            append(" lead to country change to ")
                            append(result.country)
                            append(", fallback to blank page and reschedule")
                        }
                    }
                    else -> "startpage for $key lead to different navigation ${result?.javaClass}, fallback to blank page and reschedule"
                }
                // A new exception is created only to carry a stack trace into the debug log. It is
                // never thrown.
                Log.d(
                    IllegalStateException(
                        "Unexpected Country Change Event due to wrong Config key resolution"
                    ),
                    message
                )
                // retry the navigation with the currently configured url
                val retryResult = runBlocking {
                    navigator.resolveUrl(appConfig.value.resolveUrlString(key))
                }
                if (retryResult is UrlResult.Tab) {
                    retryResult
                } else {
                    // just go to an empty page
                    val fallbackStartUrl = "about:blank"
                    // The fallback always uses the shop tab id, whatever key was requested; a cart
                    // start page that cannot be resolved lands here too. Unlike the normal path,
                    // forceReload, the tracking name and showOptionsMenu are left unset.
                    UrlResult.Tab(
                        R.id.shop,
                        ExtShopFragment.ShopFragmentArgs(
                            fallbackStartUrl,
                            initialToolbarTitle = title
                        ).toBundle(),
                        fallbackStartUrl
                    )
                }
            }
        }
    }

}
