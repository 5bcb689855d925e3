/*
 * Refreshes navigation data from two sources: the file cache answers first when it holds a copy,
 * then a network request with caching disabled delivers the fresh result to the same callback.
 * Each Request removes itself from pendingRequests on success or error, and refresh consults that
 * list to skip a URL already being retrieved.
 */
package extension.io

import extension.navigation.ServiceNavigationData
import java.io.IOException
import skeleton.io.Disposable
import skeleton.log.Log
import skeleton.network.Retrieval

class MixedLoader(private val cache: ModelDataCache
    ,private val retrieval:Retrieval) {
    enum class HTTPMethod {
        GET, POST
    }

    inner class Request<T>(
        private val requestUrl: String,
        private val modelClass: Class<T>,
        private val method: HTTPMethod,
        private val payload: Any?,
        private val callback: Retrieval.Callback<T>) : Retrieval.Callback<T> {
        private var cacheRequest: Disposable? = null
        private var networkRequest: Disposable? = null

        override fun onSuccess(result: T?) {
            // A null body is reported as an IOException through onError.
            result?: run{onError(IOException("null result from "+requestUrl));return}
            // Disposes the cache read if it has not finished, since the network result supersedes
            // it.
            cacheRequest?.let { if (!it.isDisposed()) it.dispose() }
            cache.loadModel(modelClass){
                // Rewrites the file only when the fresh result differs from the cached copy by
                // equals.
                if (it!=result){
                    cache.storeModel(modelClass, result)
                }
                remove(this@Request)
                callback.onSuccess(result)
            }
        }

        fun isRetrieving(imageUrl: String): Boolean {
            if (requestUrl != imageUrl) {
                return false
            }
            return if (networkRequest == null) false else !networkRequest!!.isDisposed()
        }
        fun start(){
            // The cached copy, if any, goes to the callback too, so it can be called twice for one
            // refresh.
            cacheRequest = cache.loadModel(modelClass) { cached -> cached?.let { callback.onSuccess(it) } }
            val request = retrieval.request(requestUrl)
            request.disableCache()
            networkRequest = when (method) {
                HTTPMethod.GET -> request.get(modelClass, this)
                HTTPMethod.POST -> request.post(modelClass, payload, this)
            }
        }
        override fun onError(e: Throwable) {
            remove(this)
            callback.onError(e)
        }

    }
    private val pendingRequests = mutableListOf<Request<*>>()

    fun refresh(url:String
                , callback:Retrieval.Callback<ServiceNavigationData>){
        val method = HTTPMethod.GET
        val pendingRequest =
            pendingRequests.find { it.isRetrieving(url) }

        pendingRequest?.let {
            Log.info("already retrieving %s - refresh request ignored", url)
            return
        }

        val request = Request(url, ServiceNavigationData::class.java, method, null, callback)
        pendingRequests.add(request)
        request.start()
    }

    /**
     * Throwables from removal are logged and swallowed so completion still reaches the callback.
     */
    private fun remove(request: MixedLoader.Request<*>) {
        try {
            pendingRequests.remove(request)
        } catch (e: Throwable) {
            Log.warn(e, "failed removing request - ignored")
        }

    }
}
