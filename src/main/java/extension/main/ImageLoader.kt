/*
 * Wraps a lazily built Coil loader whose OkHttp client runs ImageApi, so shop image requests get
 * the API key. load returns a Request that collects options and enqueues the image on into.
 */
package extension.main

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import coil.request.ImageRequest
import coil.size.Dimension
import coil.size.Size
import java.net.URI
import okhttp3.OkHttpClient
import skeleton.config.AppConfig

/**
 * Loads images into views on Coil; a relative URL is taken from the shop (config `app.base_url`).
 */
class ImageLoader(
    private val imageApi: ImageApi,
    private val appConfig: AppConfig,
    private val context: Context,
) {
    /**
     * The Coil loader is built on the first into call, not at construction.
     */
    private val loader by lazy {
        coil.ImageLoader.Builder(context)
            .okHttpClient { OkHttpClient.Builder().addInterceptor(imageApi).build() }
            .build()
    }

    /**
     * A relative path resolves against the base URL: with a base path ending in "/de/",
     * "img/a.jpg" becomes ".../de/img/a.jpg", while "/img/a.jpg" goes to the host root. Absolute
     * URLs stay as they are, and a malformed one throws.
     */
    fun load(url: String?) = Request(url?.let { URI(appConfig.baseUrl).resolve(it).toString() })

    fun load(@DrawableRes resId: Int) = Request(resId)

    inner class Request(private val data: Any?) {
        private var listener: ImageRequest.Listener? = null
        // Null options and Undefined sizes leave Coil's own defaults in place.
        private var error: Int? = null
        private var placeholder: Int? = null
        private var width: Dimension = Dimension.Undefined
        private var height: Dimension = Dimension.Undefined

        fun listener(listener: ImageRequest.Listener) = apply { this.listener = listener }

        fun error(@DrawableRes resId: Int?) = apply { error = resId }

        fun placeholder(@DrawableRes resId: Int?) = apply { placeholder = resId }

        fun withWidth(px: Int) = apply { width = Dimension(px) }

        fun resize(px: Int) = withWidth(px)

        fun height(px: Int) = apply { height = Dimension(px) }

        fun into(view: ImageView) {
            val request = ImageRequest.Builder(context).data(data).target(view).listener(listener)
            error?.let { request.error(it) }
            placeholder?.let { request.placeholder(it) }
            // A size is set only when a dimension was given: withWidth(200) alone gives Size(200,
            // Undefined).
            if (width != Dimension.Undefined || height != Dimension.Undefined) request.size(Size(width, height))
            // enqueue returns at once, and the image reaches the view later.
            loader.enqueue(request.build())
        }
    }
}
