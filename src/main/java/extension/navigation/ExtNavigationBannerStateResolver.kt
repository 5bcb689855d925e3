/*
 * Maps a navigation banner to its state by matching the banner title against resolvers collected
 * from Koin. The resolver set is built once, on the first resolve call. The first resolver whose
 * title matches supplies the state. With no match, a banner with exactly one state gets that
 * state, and any other banner gets null.
 */
package extension.navigation

import org.koin.core.context.GlobalContext
import skeleton.log.Log
import skeleton.navigation.NavigationBannerEntry
import skeleton.navigation.NavigationBannerState
import skeleton.navigation.NavigationBannerStateResolver
import skeleton.navigation.NavigationBannerStateResolver.Resolver
import skeleton.util.SortedSet

public class ExtNavigationBannerStateResolver : NavigationBannerStateResolver {

    // all registered resolvers, without duplicates, sorted for this class
    private val resolvers: SortedSet<Resolver> by lazy {
        val sorted = SortedSet<Resolver>(ExtNavigationBannerStateResolver::class.java)
        val all = GlobalContext.get().getAll<Resolver>()
        val seen = HashSet<Any?>()
        // seen.add returns false for an element already present, so repeats are filtered out while
        // the first order is kept.
        val unique = all.filter { seen.add(it) }
        sorted.addAll(unique.toTypedArray())
        sorted
    }

    override fun resolve(banner: NavigationBannerEntry): NavigationBannerState? {
        // Iteration follows the SortedSet's order, so when several resolvers share a title, that
        // order decides which one applies.
        return resolvers.firstOrNull { it.title == banner.title }?.bannerState
            ?: run {
                Log.warn("no resolver found for banner %s, use fallback handling", banner)
                // the fallback only applies to banners with exactly one state
                banner.states.takeIf { it.size == 1 }?.get(0)
            }
    }

}
