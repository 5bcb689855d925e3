/*
 * Collects account shortcut search terms from every Provider registered in Koin. It returns them
 * only while the search_v2_shortcut_myaccount feature is on and the user is logged in; otherwise
 * it returns an empty list.
 */
package extension.search.v2

import org.koin.core.context.GlobalContext
import searchui.SearchTerm
import skeleton.config.AppConfig
import skeleton.user.SessionDataLogic
import skeleton.util.SortedSet

internal class Search2AccountShortcutLogic(
    private val appConfig: AppConfig,
    private val sessionDataLogic: SessionDataLogic
) {

    /**
     * Resolved from the global Koin context on first access only, so providers registered after
     * that are not seen.
     */
    private val providers: SortedSet<Provider> by lazy {
        val koin = GlobalContext.get()
        SortedSet<Provider>(Search2AccountShortcutLogic::class.java).apply {
            addAll(koin.getAll<Provider>().toList().distinctBy { it }.toTypedArray())
        }
    }

    fun collectShortcuts(): List<SearchTerm> {
        if (!isShortcutEnabled()) {
            return emptyList()
        }
        // each provider's terms go in front of the terms collected so far
        return providers.fold(emptyList()) { shortcuts, provider -> provider.getTerms() + shortcuts }
    }

    fun isShortcutEnabled(): Boolean {
        return appConfig.getFeature("search_v2_shortcut_myaccount")
            && sessionDataLogic.isLoggedIn
    }

    interface Provider {

        fun getTerms(): List<SearchTerm>
    }
}
