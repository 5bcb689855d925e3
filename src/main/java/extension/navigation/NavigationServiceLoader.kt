/*
 * Loads navigation entries from the service URL in the app config and converts them to domain
 * entries. loadNavigationEntries asks MixedLoader to refresh that URL as ServiceNavigationData. It
 * then passes either the converted list or the loader's error on to the caller's callback.
 */
package extension.navigation

import extension.io.MixedLoader
import skeleton.config.AppConfig
import skeleton.navigation.NavigationApiToDomainModelConverter
import skeleton.navigation.NavigationEntry
import skeleton.network.Retrieval

class NavigationServiceLoader(
    private val appConfig: AppConfig,
    private val mixedLoader: MixedLoader,
    private val converter: NavigationApiToDomainModelConverter,
) {

    fun loadNavigationEntries(
        callback: Retrieval.Callback<List<NavigationEntry>>,
    ) {
        // If the config has no URL for this key, the method returns without ever invoking the
        // callback, so callers must not wait for a result.
        val url = appConfig.resolveUrlString(
            "url.api_navigation.service",
            null,
        ) ?: return

        mixedLoader.refresh(
            url,
            object : Retrieval.Callback<ServiceNavigationData> {
                override fun onSuccess(
                    data: ServiceNavigationData,
                ) {
                    callback.onSuccess(
                        convertNavigationData(
                            data,
                        ),
                    )
                }

                override fun onError(
                    throwable: Throwable,
                ) {
                    callback.onError(
                        throwable,
                    )
                }
            },
        )
    }

    fun convertNavigationData(
        data: ServiceNavigationData,
    ): List<NavigationEntry> {
        // A null entry list converts as an empty one; true leaves out entries that fail to convert.
        return converter.convertEntries(
            data.navigationEntries.orEmpty(),
            true,
        )
    }
}
