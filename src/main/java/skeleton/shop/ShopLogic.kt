/*
 * Tracks which shop page is loaded and classifies it as the start, cart or wishlist page by
 * comparing it against configured urls. A Presentation, attached and detached by identity,
 * supplies html, reload and its current url. Load calls set currentLoaded and tell listeners. The
 * presentation later reports through onLoadedPageChanged, which fires onLoaded once per url, with
 * notifiedUrl remembering the last url announced.
 */
package skeleton.shop

import extension.shop.HtmlCallback
import org.koin.core.context.GlobalContext
import skeleton.log.Log
import skeleton.util.Listeners
import skeleton.util.RegExList
import skeleton.util.Strings

class ShopLogic {

    fun add(listener: Listener) {
        listeners.add(listener)
    }

    fun setPresentation(presentation: Presentation) {
        if (this.presentation === presentation) {
            return
        }
        this.presentation = presentation
    }

    /**
     * Compares by identity, so a presentation that detaches after a newer one was attached leaves
     * the newer one in place.
     */
    fun clearPresentation(presentation: Presentation) {
        if (this.presentation !== presentation) {
            return
        }
        this.presentation = null
    }

    fun getCurrentLoaded(): String? {
        return currentLoaded
    }

    private var presentation: Presentation? = null

    val listeners: Listeners<Listener> by lazy {
        val classes = GlobalContext.get().getAll<Listener>()
        // keeps only the first listener for each key
        val seen = HashSet<Any>()
        val uniq = ArrayList<Listener>()
        for (listener in classes) {
            if (seen.add(listener)) {
                uniq.add(listener)
            }
        }
        Listeners<Listener>(ShopLogic::class.java, uniq.toTypedArray())
    }
    private var startPageUrl: String? = null
    private var cartUrl: String? = null
    private var wishlistUrl: String? = null
    private var startPageUrls: RegExList? = null
    private var currentLoaded: String? = null
    private var notifiedUrl: String? = null

    /**
     * Without a presentation, the callback is answered at once with null, so callers must accept a
     * null html result.
     */
    fun requestHtml(callback: HtmlCallback) {
        val p = presentation
        if (p != null) {
            p.requestHtml(callback)
        } else {
            callback.onResult(null)
        }
    }

    /**
     * This is a substring test. For example, loaded "/shop/cart?step=2" with cartUrl "/cart"
     * counts as the cart page. A blank value on either side gives false.
     */
    fun isCartPage(): Boolean {
        val loaded = currentLoaded
        if (loaded.isNullOrBlank()) {
            return false
        }
        val cartUrl = cartUrl
        if (cartUrl.isNullOrBlank()) {
            return false
        }
        return loaded.contains(cartUrl)
    }

    fun matchesUrlList(urlList: RegExList): Boolean {
        val loaded = currentLoaded ?: return false
        urlList.matches(loaded)
        return urlList.matches(currentLoaded)
    }

    fun isCurrentStartPage(): Boolean {
        return isStartPage(currentLoaded)
    }

    fun isWishlistPage(): Boolean {
        val loaded = currentLoaded
        if (loaded.isNullOrBlank()) {
            return false
        }
        val wishlistUrl = wishlistUrl
        if (wishlistUrl.isNullOrBlank()) {
            return false
        }
        // both urls lose a trailing slash, so the results are compared, not the raw strings.
        return loaded.removeSuffix("/") == wishlistUrl.removeSuffix("/")
    }

    /**
     * startPageUrls must be set even for an exact startPageUrl match. With a null list, a url
     * equal to startPageUrl still returns false. Otherwise an exact match returns true before the
     * regex list is checked.
     */
    fun isStartPage(url: String?): Boolean {
        if (url == null) {
            Log.d(null, "null url - returning false for isStartPage")
            return false
        }
        val urls = startPageUrls
        if (urls == null) {
            Log.d(null, "null startpage urls - returning false for isStartPage")
            return false
        }
        if (url == startPageUrl) {
            return true
        }
        return urls.matches(url)
    }

    /**
     * A null url clears the loaded state but notifies nobody. Resetting notifiedUrl lets the next
     * onLoadedPageChanged for this url fire onLoaded.
     */
    fun loadUrl(url: String?) {
        Log.info("loadNew $url")
        currentLoaded = url
        notifiedUrl = null
        if (url == null) {
            return
        }
        listeners.notifyAll { l ->
            l.onLoadedUrlChanged(url)
        }
    }

    /**
     * Does nothing until useStartPageUrl has stored a url. Listeners hear onStartPageChanged here,
     * not onLoadedUrlChanged.
     */
    fun loadStartPage() {
        val startPageUrl = startPageUrl ?: return
        Log.info("loadStartPage %s", startPageUrl)
        currentLoaded = startPageUrl
        notifiedUrl = null
        listeners.notifyAll { l -> l.onStartPageChanged(startPageUrl) }
    }

    /**
     * Example: after loadUrl("/a"), onLoadedPageChanged("/a") fires onLoaded once. A second "/a"
     * logs "already notified", and "/b" logs a mismatch; neither notifies anyone.
     */
    fun onLoadedPageChanged(changeUrl: String?) {
        if (currentLoaded != changeUrl) {
            Log.warn("onLoadedPageChanged => expected %s != actual %s", currentLoaded, changeUrl)
            return
        }
        if (notifiedUrl == changeUrl) {
            Log.warn("onLoadedPageChanged => %s already notified", notifiedUrl)
            return
        }
        Log.info("onLoadedPageChanged %s", changeUrl)
        notifiedUrl = changeUrl
        listeners.notifyAll { l -> l.onLoaded(changeUrl!!) }
    }

    /**
     * does nothing without a presentation; reloads the presentation and clears notifiedUrl, so the
     * reloaded page's onLoadedPageChanged fires onLoaded again.
     */
    fun reload() {
        if (presentation == null) {
            return
        }
        // A presentation alone is not enough: without a current url, the reload is skipped after a
        // warning.
        if (currentLoaded == null) {
            Log.warn("no url for reload")
        }
        if (currentLoaded == null) {
            return
        }
        notifiedUrl = null
        presentation?.reload()
    }

    fun resetLoadedState() {
        currentLoaded = null
        notifiedUrl = null
    }

    fun setCartUrl(cartUrl: String) {
        this.cartUrl = cartUrl
    }

    /**
     * Unlike resetLoadedState, this leaves notifiedUrl as it is.
     */
    fun clearLoadedUrl() {
        currentLoaded = null
    }

    fun remove(listener: Listener) {
        listeners.remove(listener)
    }

    fun setWishlistUrl(wishlistUrl: String) {
        this.wishlistUrl = wishlistUrl
    }

    fun getStartPageUrl(): String? {
        return startPageUrl
    }

    /**
     * Does not reset notifiedUrl. If the presentation's url is the one already announced,
     * onLoadedPageChanged will not fire onLoaded again.
     */
    fun updateLoadedUrl() {
        val p = presentation
        if (p != null) {
            currentLoaded = p.url
        } else {
            currentLoaded = null
        }
        Log.info("updateLoadedUrl %s", currentLoaded)
    }

    /**
     * Values that Strings.isEmpty rejects leave the stored start page url untouched, so it cannot
     * be cleared through this method.
     */
    fun useStartPageUrl(spu: String?) {
        if (Strings.isEmpty(spu)) {
            return
        }
        Log.info("use %s", spu)
        if (startPageUrl == spu) {
            return
        }
        startPageUrl = spu
    }

    /**
     * Null is allowed and makes isStartPage return false for every url.
     */
    fun setStartPageUrls(spus: RegExList?) {
        startPageUrls = spus
    }

    interface Presentation {
        fun requestHtml(callback: HtmlCallback)

        val url: String?

        fun reload()
    }

    interface Listener {
        fun onLoadedUrlChanged(url: String)

        fun onStartPageChanged(url: String)

        fun onLoaded(url: String)

        fun onUrlReset(url: String)
    }

    interface Callback {
        fun onUrlReceived(url: String)
    }
}
