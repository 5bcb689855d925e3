package extension.navigation

import app.AppContext
import banners.NavigationBanner
import collection.CollectionsUtil
import scanner.ClassScanner
import skeleton.log.Log
import skeleton.navigation.NavigationBannerState
import skeleton.navigation.NavigationBannerStateResolver
import skeleton.navigation.NavigationBannerStateResolver.Resolver
import skeleton.util.SortedSet

public class ExtNavigationBannerStateResolver : NavigationBannerStateResolver {

    // all registered resolvers, without duplicates, sorted for this class
    private val resolvers: SortedSet<Resolver> by lazy {
        val holder = AppContext.get()
        val sorted = SortedSet<Resolver>(ExtNavigationBannerStateResolver::class.java)
        val all = ClassScanner.getAll(Resolver::class.java, holder.registry.rootScope)
        val seen = HashSet<Any?>()
        val unique = all.filter { CollectionsUtil.addUnique(it, seen) }
        sorted.addAll(unique.toTypedArray())
        sorted
    }

    override fun resolve(banner: NavigationBanner): NavigationBannerState? {
        // The first resolver with an equal title wins; a match whose bannerState is null also
        // falls through to the fallback.
        return resolvers.firstOrNull { it.title == banner.title }?.bannerState
            ?: run {
                Log.warn("no resolver found for banner %s, use fallback handling", banner)
                // the fallback only applies to banners with exactly one state
                banner.states.takeIf { it.size == 1 }?.get(0)
            }
    }

}
