package skeleton.di

import org.koin.core.context.GlobalContext

/**
 * Lazily gets the instance bound to [T] under Koin.
 */
inline fun <reified T : Any> lazyGet(): Lazy<T> = lazy { GlobalContext.get().get<T>() }
