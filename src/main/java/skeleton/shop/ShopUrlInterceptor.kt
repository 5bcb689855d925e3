package skeleton.shop

import app.AppContext
import collection.CollectionsUtil
import scanner.ClassScanner
import skeleton.util.SortedSet

class ShopUrlInterceptor {

    /**
     * scanned once on first access, including through add or remove; for each
     * CollectionsUtil.addKey key only the first scanned interceptor reaches the sorted set.
     */
    val interceptors: SortedSet<UrlInterceptor> by lazy {
        val appContext = AppContext.current()
        val set = SortedSet<UrlInterceptor>(ShopUrlInterceptor::class.java)
        val classes = ClassScanner.instancesOf<UrlInterceptor>(
            UrlInterceptor::class.java,
            appContext.components.classes
        )
        // keeps only the first interceptor for each key
        val seen = HashSet<Any>()
        val uniq = ArrayList<UrlInterceptor>()
        for (interceptor in classes) {
            if (CollectionsUtil.addKey(interceptor, seen)) {
                uniq.add(interceptor)
            }
        }
        val array = uniq.toTypedArray()
        set.addAll(array)
        set
    }

    fun add(interceptor: UrlInterceptor) {
        interceptors.add(interceptor)
    }

    fun remove(interceptor: UrlInterceptor) {
        interceptors.remove(interceptor)
    }

    interface UrlInterceptor {
        fun intercept()
    }

}
