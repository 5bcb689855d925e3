/*
 * Registers three Koin singletons, each constructed from dependencies resolved by get().
 */
package extension.io

import loading.RetrievalHolder
import org.koin.dsl.module

val ExtIoModule = module {
    single { RetrievalHolder(get()) }
    single { MixedLoader(get(), get()) }
    single { ModelDataCache(get(), get()) }
}
