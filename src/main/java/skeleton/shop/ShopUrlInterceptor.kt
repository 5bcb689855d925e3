package skeleton.shop

import org.koin.core.context.GlobalContext
import skeleton.util.SortedSet

class ShopUrlInterceptor {

    /**
     * scanned once on first access, including through add or remove; for each
     * instance only the first scanned interceptor reaches the sorted set.
     */
    val interceptors: SortedSet<UrlInterceptor> by lazy {
        val set = SortedSet<UrlInterceptor>(ShopUrlInterceptor::class.java)
        val classes = GlobalContext.get().getAll<UrlInterceptor>()
        // keeps only the first interceptor for each key
        val seen = HashSet<Any>()
        val uniq = ArrayList<UrlInterceptor>()
        for (interceptor in classes) {
            if (seen.add(interceptor)) {
                uniq.add(interceptor)
            }
        }
        set.addAll(uniq.toTypedArray())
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
