/*
 * Decides whether the toolbar search box is shown and keeps its hint and the search menu icon's
 * alpha in step with that decision. Fragment changes and loaded URLs feed updateSearchVisibility,
 * which asks SearchBoxPages whether the page qualifies and keeps the box hidden while the search
 * action view is expanded. The result is held in visible and pushed to the one attached
 * Presentation, if any. A view that attaches immediately receives the current visibility and hint,
 * so events arriving while no view is attached are not lost. openSearch collapses the app bar,
 * expands the search menu item and then notifies listeners.
 */
package extension.search.searchbox

import androidx.fragment.app.Fragment
import extension.main.ToolbarContracts
import extension.shop.ExtShopFragment
import org.koin.core.context.GlobalContext
import app.R
import skeleton.main.BackStackLogic
import skeleton.search.SearchLogic
import skeleton.shop.ShopLogic
import skeleton.ui.AppBarLogic
import skeleton.ui.ToolbarActions
import skeleton.user.HintPersonalizationLogic
import skeleton.util.Listeners

class SearchBoxLogic(
    private val toolbarActions: ToolbarActions,
    private val hintPersonalizationLogic: HintPersonalizationLogic,
    private val appBarLogic: AppBarLogic,
    private val searchBoxPages: SearchBoxPages
) : BackStackLogic.Listener, SearchLogic.Listener, AppBarLogic.Listener, ShopLogic.Listener,
    HintPersonalizationLogic.Listener {

    /**
     * Stays null while no view is attached, so presentation calls are skipped and only the visible
     * field and the icon alpha change.
     */
    private var presentation: Presentation? = null
    private var visible = false

    val isVisible: Boolean
        get() = visible

    // all registered listeners, each instance only once
    private val listeners: Listeners<Listener> by lazy {
        // Listeners are resolved from the global Koin context on first access to this property,
        // not when this object is constructed.
        Listeners(
            SearchBoxLogic::class.java,
            GlobalContext.get().getAll<Listener>().distinct().toTypedArray()
        )
    }

    interface Listener {
        fun onSearchOpened()
    }

    interface Presentation {
        fun setHint(hint: CharSequence)
        fun setVisible(visible: Boolean)
    }

    fun add(listener: Listener) {
        listeners.add(listener)
    }

    fun remove(listener: Listener) {
        listeners.remove(listener)
    }

    fun openSearch() {
        appBarLogic.collapse()
        toolbarActions.expandMenuItem(R.id.action_search)
        // Runs after the menu item has been expanded, so listeners see search already open.
        listeners.notifyAll(Listener::onSearchOpened)
    }

    override fun onHintChanged(hint: String) {
        presentation?.setHint(hint)
    }

    override fun onOffsetChanged(verticalOffset: Int, fraction: Float) {
        // Fades the icon as the app bar collapses: a fraction of 0 gives 255, 1 gives 0, and 0.5
        // gives 127 because 127.5 is truncated. A later setSearchVisible call overwrites this
        // value with 0 or 255.
        val alpha = ((1 - fraction) * 255).toInt()
        toolbarActions.findMenuItem(R.id.action_search)?.icon?.alpha = alpha
    }

    override fun onFragmentAdded(fragment: Fragment) {
        // An added fragment and a removed fragment are handled alike, by recomputing visibility
        // from the fragment passed in.
        onFragmentRemoved(fragment)
    }

    override fun onFragmentRemoved(fragment: Fragment) {
        // A shop fragment supplies its URL. A fragment implementing FragmentWithSearchBoxShown
        // requests the box directly and skips the URL check. Any other fragment yields a null URL,
        // which is then judged by isSearchBoxUrl.
        val url = when (fragment) {
            is ExtShopFragment -> fragment.url
            is ToolbarContracts.FragmentWithSearchBoxShown -> {
                updateSearchVisibility(true)
                return
            }
            else -> null
        }
        updateSearchVisibility(searchBoxPages.isSearchBoxUrl(url))
    }

    override fun onOverlayShown() {
        appBarLogic.collapse()
    }

    override fun onOverlayHidden() {
        // do nothing
    }

    override fun onLoadedUrlChanged(url: String) {
        updateSearchVisibility(searchBoxPages.isSearchBoxUrl(url))
    }

    override fun onStartPageChanged(url: String) {
        // do nothing
    }

    override fun onLoaded(url: String) {
        // do nothing
    }

    override fun onSearch(query: String, type: SearchLogic.SearchType) {
        // do nothing
    }

    override fun onUrlReset(url: String) {
        // do nothing
    }

    fun attachPresentation(presentation: Presentation) {
        // Attaching the same instance again changes nothing, so the state push below is not
        // repeated.
        if (this.presentation === presentation) {
            return
        }
        this.presentation = presentation
        presentation.setVisible(visible)
        val alpha = if (visible) 255 else 0
        toolbarActions.findMenuItem(R.id.action_search)?.icon?.alpha = alpha
        this.presentation?.setHint(hintPersonalizationLogic.hint)
    }

    fun detachPresentation(presentation: Presentation) {
        // Clears only for the instance that is currently attached, so a stale view detaching after
        // a newer one attached leaves the newer one in place.
        if (this.presentation === presentation) {
            this.presentation = null
        }
    }

    fun setSearchVisible(visible: Boolean) {
        // The label is needed because the parameter shadows the field.
        this@SearchBoxLogic.visible = visible
        presentation?.setVisible(this@SearchBoxLogic.visible)
        val alpha = if (this@SearchBoxLogic.visible) 255 else 0
        toolbarActions.findMenuItem(R.id.action_search)?.icon?.alpha = alpha
    }

    fun updateSearchVisibility(showSearchBox: Boolean) {
        val isVisible = if (showSearchBox) {
            // The box is hidden while the search action view is expanded. A missing menu item
            // makes the check null, which counts as not expanded and so shows the box.
            toolbarActions.findMenuItem(R.id.action_search)?.isActionViewExpanded != true
        } else {
            false
        }
        setSearchVisible(isVisible)
    }
}
