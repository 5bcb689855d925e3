/*
 * Maps each change of the loaded shop URL to at most one screen name for TrackScreenLogic.
 * onLoadedUrlChanged tests the URL in a fixed order: first a config pattern, then the start-page
 * check, then action URL substrings. The first match wins. The other ShopLogic callbacks do
 * nothing.
 */
package optional.tracking

import skeleton.config.AppConfig
import skeleton.shop.ShopLogic

/** PageLoad Emitter - parse url and signal standard events
 */
class MapPageLoadsToScreenTrackingEvent(
		private val trackScreenLogic: TrackScreenLogic,
		private val appConfig: AppConfig,
		private val shopLogic: ShopLogic
) : ShopLogic.Listener {


	override fun onLoaded(url: String) = Unit

	override fun onStartPageChanged(url: String) = Unit

	override fun onUrlReset(url: String) = Unit

	/**
	 * Order matters here. A product detail URL that also contains, for example, the basket action
	 * URL is still tracked as PRODUCT_DETAIL, because the earlier branch wins.
	 */
	override fun onLoadedUrlChanged(url: String) = when {
		// check pattern for product detail pages
		appConfig.getRegEx("url.productDetailPatern").matcher(url).matches() -> trackScreenLogic.trackScreen(PRODUCT_DETAIL, null)

		// check for start page
		shopLogic.isStartPage(url) -> trackScreenLogic.trackScreen(HOME, null)

		// Neither a start nor product detail page, distinguish based on the configured action urls
		url.contains(appConfig.resolveUrlString("url.action_favorites")) -> trackScreenLogic.trackScreen(WISHLIST, null)

		url.contains(appConfig.resolveUrlString("url.action_basket")) -> trackScreenLogic.trackScreen(CART, null)

		url.contains(appConfig.resolveUrlString("url.action_checkoutStart")) -> trackScreenLogic.trackScreen(CHECKOUT, null)

		url.contains(appConfig.resolveUrlString("url.action_checkoutDone")) -> trackScreenLogic.trackScreen(ORDER_CONFIRMATION, null)

		// This is the fallback for URLs that no earlier branch matched. Such a URL is tracked as a
		// listing unless one of the configured exclusion patterns matches it.
		!appConfig.getRegExList("url.productListingExclusions", emptyList()).matches(url) -> trackScreenLogic.trackScreen(PRODUCT_LISTING, null)

		else -> Unit
	}


	companion object {
		const val ORDER_CONFIRMATION = "ORDER_CONFIRMATION"
		const val PRODUCT_DETAIL = "PRODUCT_DETAIL"
		const val HOME = "HOME"
		const val WISHLIST = "WISHLIST"
		const val PRODUCT_LISTING = "PRODUCT_LISTING"
		const val CHECKOUT = "CHECKOUT"
		const val CART = "CART"
	}
}
