/*
 * Provides the shared Json, backed by GsonJson with all registered type adapters, plus a Uris
 * singleton.
 */
package extension.util

import org.koin.dsl.module
import skeleton.util.Json
import skeleton.util.Uris
import wj.GsonJson

val ExtUtilModule = module {
    single<Json> {
        GsonJson(
            typeAdapters = get(),
        )
    }

    single {
        // Collects every TypeAdapter bound in the loaded modules; duplicates are dropped.
        GsonTypeAdapters(
            adapters = getAll<GsonTypeAdapters.TypeAdapter>().distinctBy { it }.toMutableSet()
        )
    }

    single { Uris() }
}
