package navigationsupport

import java.net.URI
import skeleton.config.AppConfig
import skeleton.log.Log
import skeleton.navigation.ApiNavigationBanner
import skeleton.navigation.ApiNavigationEntry
import skeleton.navigation.ApiNavigationImage
import skeleton.navigation.ApiNavigationLink
import skeleton.navigation.ApiNavigationNode
import skeleton.navigation.ApiNavigationSection
import skeleton.navigation.ApiNavigationStaticEntry
import skeleton.navigation.CategoryEntry
import skeleton.navigation.HeaderEntry
import skeleton.navigation.NavigationApiToDomainModelConverter
import skeleton.navigation.NavigationBannerEntry
import skeleton.navigation.NavigationBannerState
import skeleton.navigation.NavigationEntry
import skeleton.navigation.ResIconSource
import skeleton.navigation.ServiceEntry
import skeleton.navigation.UrlIconSource

/**
 * Turns the served entries into the app's: a node becomes a category, a section its title followed
 * by its entries, a link or static entry a service entry whose url is resolved against the shop's
 * base URL, a banner a banner entry.
 */
class NavigationConfigLogic(private val appConfig: AppConfig) : NavigationApiToDomainModelConverter {

    /**
     * With filterApiExceptions an entry that fails to convert is left out, otherwise its error is
     * thrown.
     */
    override fun convertEntries(entries: List<ApiNavigationEntry>, filterApiExceptions: Boolean): ArrayList<NavigationEntry> {
        val result = ArrayList<NavigationEntry>()
        entries.forEach { apiEntry ->
            try {
                result += convertEntry(apiEntry)
                if (apiEntry is ApiNavigationSection) {
                    result += convertEntries(apiEntry.children.orEmpty(), filterApiExceptions)
                }
            } catch (e: Exception) {
                if (!filterApiExceptions) throw e
                Log.warn(e, "navigation entry %s left out", apiEntry)
            }
        }
        return result
    }

    override fun convertEntry(apiEntry: ApiNavigationEntry): NavigationEntry = when (apiEntry) {
        is ApiNavigationNode -> CategoryEntry(
            apiEntry.label,
            apiEntry.teaser?.url?.let(::UrlIconSource),
            icon(apiEntry.icon),
            convertEntries(apiEntry.children.orEmpty(), true),
        )
        is ApiNavigationSection -> HeaderEntry(apiEntry.label)
        is ApiNavigationLink -> ServiceEntry(apiEntry.label, resolve(apiEntry.url), icon(apiEntry.icon))
        is ApiNavigationStaticEntry -> ServiceEntry(apiEntry.label, resolve(apiEntry.url), ResIconSource(apiEntry.drawable))
        is ApiNavigationBanner -> NavigationBannerEntry(
            apiEntry.label.orEmpty(),
            apiEntry.states.orEmpty().map { NavigationBannerState(it.id.orEmpty(), it.url.orEmpty(), it.imageUrl.orEmpty()) },
        )
    }

    private fun icon(image: ApiNavigationImage?) = image?.url?.let(::UrlIconSource)

    private fun resolve(url: String?) = url?.let { URI(appConfig.baseUrl).resolve(it).toString() }
}
