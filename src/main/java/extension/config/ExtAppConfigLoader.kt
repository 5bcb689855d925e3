/*
 * Fetches app configuration from the URL that Configurations supplies and relays progress to the
 * listeners. refresh cancels any in-flight request, notifies onLoading, then issues a GET with
 * headers from TokenSafe, passing itself as the callback. onSuccess and onError clear the tracked
 * request so the same URL can be fetched again. Removing the last listener cancels the pending
 * request.
 */
package extension.config

import skeleton.config.Configurations
import skeleton.io.Disposable
import skeleton.log.Log
import skeleton.network.Retrieval
import skeleton.system.TokenSafe
import skeleton.system.TokenSafe.TokenKey
import skeleton.util.Listeners
import skeleton.util.getAllLazyListeners

class ExtAppConfigLoader(
    private val configurations: Configurations,
    private val retrieval: Retrieval,
    private val tokenSafe: TokenSafe,
) : AppConfigLoader, Retrieval.Callback<HashMapAppConfig> {

    // all registered listeners, resolved on first use
    private val listeners: Listeners<AppConfigLoader.Listener> by getAllLazyListeners<AppConfigLoader.Listener>()
    private var activeRequest: Disposable? = null
    private var activeRequestUrl: String? = null

    override fun add(listener: AppConfigLoader.Listener) {
        listeners.add(listener)
    }

    override fun refresh() {
        val url = configurations.configUrl

        // Skips a repeat refresh while a request for the same URL is in flight; a null URL with
        // nothing pending also returns here, without logging the warning.
        if (url == activeRequestUrl) {
            return
        }
        if (url.isNullOrBlank()) {
            Log.warn("null app config url - refresh request ignored")
            return
        }
        activeRequest?.dispose()
        activeRequest = null
        activeRequestUrl = null

        listeners.notifyAll { it.onLoading() }
        Log.debug("refresh config using %s", url)
        // Set before the request starts, so a refresh made during it is treated as a repeat.
        activeRequestUrl = url
        activeRequest = retrieval.request(url).run {
            addTokenHeader("Accept", TokenKey.RETRIEVAL_CONFIG_ACCEPT)
            addTokenHeader("Authorization", TokenKey.RETRIEVAL_CONFIG_AUTH)
            addTokenHeader("x-api-key", TokenKey.RETRIEVAL_CONFIG_API_KEY)
            get(HashMapAppConfig::class.java, this@ExtAppConfigLoader)
        }
    }

    private fun Retrieval.PendingRequest.addTokenHeader(name: String, key: TokenKey) {
        val value = tokenSafe.getTokenByKey(key)
        // Headers whose token is null or blank are left off rather than sent empty.
        if (!value.isNullOrBlank()) {
            this.withHeader(name, value)
        }
    }

    override fun onSuccess(data: HashMapAppConfig) {
        activeRequest = null
        activeRequestUrl = null
        listeners.notifyAll { it.onConfigLoaded(data) }
    }

    override fun onError(throwable: Throwable) {
        activeRequest = null
        activeRequestUrl = null
        listeners.notifyAll { it.onError(throwable) }
    }

    override fun remove(listener: AppConfigLoader.Listener) {
        listeners.remove(listener)
        if (listeners.isEmpty()) {
            activeRequest?.dispose()
            activeRequest = null
            activeRequestUrl = null
        }
    }

}
