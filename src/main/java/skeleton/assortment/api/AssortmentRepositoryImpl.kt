/*
 * Serves assortment entries through the delegated CachingRepository, keyed by the resolved
 * assortment URL, with the remote data source as the fetch function. It persists the last selected
 * tab label in local storage, where lastSelectedTabLabel reads it back under the same key.
 */
package skeleton.assortment.api

import com.ralnenix.ogkit.base.resilience.CachingRepository
import com.ralnenix.ogkit.base.resilience.Either
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import skeleton.config.AppConfig
import skeleton.navigation.ApiNavigationEntry
import skeleton.system.Storage
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class AssortmentRepositoryImpl(
    private val assortmentRemoteDataSource: AssortmentRemoteDataSource,
    private val localStorage: Storage,
    private val appConfig: AppConfig,
    private val coroutineScope: CoroutineScope,
    cachingRepository: CachingRepository,
) : AssortmentRepository, CachingRepository by cachingRepository {

    override fun saveLastSelectedEntry(entry: ApiNavigationEntry?) {
        // A null entry passes a null label to storage.
        localStorage.putString(LAST_SELECTED_TAB_LABEL, entry?.label)
    }

    override val lastSelectedTabLabel: String?
        get() = localStorage.getString(LAST_SELECTED_TAB_LABEL, null)

    override suspend fun getAssortment(): Either<List<ApiNavigationEntry>> {
        // Because the key includes the resolved URL, a config pointing elsewhere gets its own
        // cache entry; if resolution returns null, concatenation yields "assortment_null".
        val cacheKey = "assortment_" + appConfig.resolveUrlString("url.api_navigation.assortment", null)
        // The remote call is passed as a function reference rather than invoked here, so
        // loadCached decides when the network is hit.
        return loadCached(
            Json.serializersModule.serializer<List<ApiNavigationEntry>>(),
            cacheKey,
            2.toDuration(DurationUnit.SECONDS),
            14.toDuration(DurationUnit.DAYS),
            coroutineScope,
            assortmentRemoteDataSource::getAssortment,
        )
    }

    override val shopStartPage: String?
        get() = appConfig.resolveUrlString("shop.start_page")

    companion object {
        const val LAST_SELECTED_TAB_LABEL = "lastSelectedTabLabel"
    }
}
