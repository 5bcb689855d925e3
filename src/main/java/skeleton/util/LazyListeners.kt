package skeleton.util

import org.koin.core.context.GlobalContext

/**
 * Lazily collects every instance bound to [T] under Koin, each held once, into [Listeners].
 */
inline fun <reified T : Any> getAllLazyListeners(): Lazy<Listeners<T>> = lazy {
    Listeners(T::class.java, GlobalContext.get().getAll<T>().distinct().toTypedArray())
}
