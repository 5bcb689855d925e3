/*
 * Sends HTTP requests through OkHttp for the Retrieval service and hands the results back through
 * callbacks. inject builds the client. After that, request returns a RequestBuilder that collects
 * the URL, headers and cache policy, then enqueues a GET, POST or PUT. Each call reads the client
 * that is current at enqueue time, so rebuildClient affects only later calls, and release cancels
 * pending work and drops the client.
 */
package extension.network

import java.util.LinkedHashMap

import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import skeleton.di.Component
import skeleton.di.ComponentPriority
import skeleton.io.Disposable
import skeleton.network.Retrieval
import skeleton.system.Scheduling
import skeleton.util.Json
import skeleton.util.SortedSet

import interception.CommonHeadersInterceptor
import interception.RetryInterceptor
import interception.UserInterceptorChain
import org.koin.core.context.GlobalContext

/**
 * OkHttp-based implementation of retrieval service
 */
@ComponentPriority(ComponentPriority.Value.FIRST)
class OkHttpRetrieval(
    private val caching: OkHttpCaching,
    private val scheduling: Scheduling,
    val json: Json
) : Component, Retrieval {

    companion object {
        private const val TEXT_ENCODING = "UTF-8"
    }

    /**
     * Stays null until inject or rebuildClient runs, and becomes null again after release;
     * enqueuing a request while it is null throws NullPointerException at the !! reads below.
     */
    private var httpClient: OkHttpClient? = null

    // every registered interceptor, each taken once, kept sorted
    private val interceptors: SortedSet<Retrieval.Interceptor> by lazy {
        val sorted = SortedSet<Retrieval.Interceptor>(Retrieval::class.java)
        // Koin may return the same instance more than once; seen.add returns false for an instance
        // already seen, so the filter keeps only its first occurrence.
        val seen = HashSet<Retrieval.Interceptor>()
        val found = GlobalContext.get().getAll<Retrieval.Interceptor>()
            .filter { seen.add(it) }
        sorted.addAll(found.toTypedArray())
        sorted
    }

    override fun inject() {
        rebuildClient { }
    }

    override fun release() {
        // Cancels every queued and running call of the old client before dropping it.
        httpClient?.dispatcher?.cancelAll()
        httpClient = null
    }

    override fun request(url: String) = RequestBuilder(url)

    override fun add(interceptor: Retrieval.Interceptor) {
        interceptors.add(interceptor)
    }

    override fun remove(interceptor: Retrieval.Interceptor) {
        interceptors.remove(interceptor)
    }

    fun rebuildClient(modifier: (OkHttpClient.Builder) -> Unit) {
        // A fresh builder is used each time, so nothing from an earlier modifier survives; an
        // empty modifier yields a client without anything a previous call added.
        httpClient = OkHttpClient.Builder().apply {
            cache(caching.getCache())

            // Application interceptors run once per call in the order added, user interceptors
            // first; the network interceptors below run per network round trip and are skipped for
            // responses served from the cache.
            addInterceptor(UserInterceptorChain(interceptors))
            addInterceptor(CommonHeadersInterceptor())

            addNetworkInterceptor(CommonHeadersInterceptor())
            addNetworkInterceptor(RetryInterceptor())

            // Applied last so the caller can add to or override anything set above.
            modifier(this)
        }.let {
            it.build()
        }
    }

    inner class RequestBuilder(url: String) : Retrieval.PendingRequest {
        private val builder = Request.Builder().url(url)
        /**
         * Holds the last Content-Type given via withHeader or headers; it sets the media type of
         * POST and PUT bodies, which falls back to application/json.
         */
        private var contentType: String? = null

        override fun withHeader(name: String, value: String): RequestBuilder {
            builder.addHeader(name, value)
            if (name.equals("content-type", true)) {
                contentType = value
            }
            return this
        }

        fun headers(headers: LinkedHashMap<String, String>): RequestBuilder {
            headers.forEach { (headerName, headerValue) ->
                builder.addHeader(headerName, headerValue)
                if (headerName.equals("content-type", true)) {
                    contentType = headerValue
                }
            }
            return this
        }

        fun disableCache(): RequestBuilder {
            builder.cacheControl(CacheControl.FORCE_NETWORK)
            return this
        }

        fun get(
            modelClass: Class<*>,
            callback: Retrieval.Callback<*>
        ): DisposableCall = builder.run {
            method("GET", null)
            enqueue(builder, modelClass, callback)
        }

        fun post(
            modelClass: Class<*>,
            payload: Any?,
            callback: Retrieval.Callback<*>
        ): DisposableCall = builder.run {
            val payloadAsJsonString = json.toJson(payload)
            val body = payloadAsJsonString.toRequestBody(
                (contentType ?: "application/json").toMediaTypeOrNull()
            )
            method("POST", body)
            enqueue(builder, modelClass, callback)
        }

        fun post(postData: String, callback: Retrieval.Callback<String>): DisposableCall {
            val body = postData.toRequestBody(
                (contentType ?: "application/json").toMediaTypeOrNull()
            )
            val localBuilder = builder.run {
                method("POST", body)
            }

            // Reads the client current at this moment, so a later rebuild does not affect this
            // call.
            val httpClient = this@OkHttpRetrieval.httpClient!!
            val okCall = httpClient.newCall(localBuilder.build())
            val resultHandler = ResultHandler(callback, this@OkHttpRetrieval, String::class.java, this@OkHttpRetrieval.scheduling)
            return DisposableCall(okCall).apply {
                okCall.enqueue(ResultCallback(this, resultHandler))
            }
        }

        fun put(
            bytes: ByteArray,
            callback: Retrieval.Callback<*>
        ): DisposableCall = builder.run {
            val body = bytes.toRequestBody(
                (contentType ?: "application/json").toMediaTypeOrNull(),
                0,
                bytes.size
            )
            method("PUT", body)
            // The response is decoded as String whatever callback is passed.
            enqueue(builder, String::class.java, callback)
        }

        private fun enqueue(
            builder: Request.Builder,
            modelClass: Class<*>,
            callback: Retrieval.Callback<*>
        ): DisposableCall {

            val httpClient = this@OkHttpRetrieval.httpClient!!
            // The builder is shared, so a second verb call on one RequestBuilder overwrites the
            // method and body set by the first.
            val okCall = httpClient.newCall(builder.build())
            val resultHandler = ResultHandler(callback, this@OkHttpRetrieval, modelClass, this@OkHttpRetrieval.scheduling)
            return DisposableCall(okCall).apply {
                okCall.enqueue(ResultCallback(this, resultHandler))
            }
        }

    }

    class DisposableCall(private val call: Call) : Disposable {
        private var done = false
        fun markDone() {
            done = true
        }

        /**
         * Counts as disposed once the OkHttp call is canceled or markDone has been called.
         */
        override fun isDisposed() = call.isCanceled() || done

        override fun dispose() {
            call.cancel()
        }
    }

    interface BuilderModifier {

    }
}
