/*
 * Owns one OkHttp response cache, capped at 10 MB, in an "http" folder under the app cache
 * directory. inject creates the cache only once. getCache returns null before inject and after
 * release. Flush failures are only logged, and release deletes the cache's contents.
 */
package extension.network

import android.content.Context
import java.io.File
import java.io.IOException
import okhttp3.Cache
import skeleton.di.Component
import skeleton.di.ComponentPriority
import skeleton.log.Log

/**
 * Provides the OkHttp response cache located in the app's cache directory.
 */
@ComponentPriority(ComponentPriority.Value.INITIAL)
class OkHttpCaching(
  private val mContext: Context
) : Component {

  private var cache: Cache? = null

  fun flushCache() {
    try {
      cache?.flush()
    } catch (t: Throwable) {
      Log.d(t, "failed flushing cache - ignored")
    }
  }

  fun getCache(): Cache? {
    return cache
  }

  override fun inject() {
    val cacheDirectory = File(mContext.cacheDir, "http")
    if (cache == null) {
      cache = Cache(
        cacheDirectory,
        HTTP_CACHE_SIZE
      )
    }
  }

  override fun release() {
    try {
      cache?.delete()
      // This reset runs only when delete succeeds, so after an IOException the old instance stays
      // in place and a later inject keeps it.
      cache = null
    } catch (ignore: IOException) {
      Log.d(ignore, "failed deleting HttpResponseCache")
    }
  }

  companion object {

    /**
     * Cache-size of 10 MB.
     */
    private const val HTTP_CACHE_SIZE = 10 * 1024 * 1024L
  }

}
