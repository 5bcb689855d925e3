package skeleton.ui

import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import org.koin.core.component.KoinComponent
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.log.Log
import skeleton.util.Listeners
import skeleton.util.getAllLazyListeners
import java.util.HashMap

/**
 * Allows to add actions to a [Toolbar].
 */
class ToolbarActions(private val toolbarActionsVisibilityCondition: ToolbarActionVisibilityCondition) :
    KoinComponent, AppConfigProvider.Listener {

    private var pendingExpandId: Int? = null

    private var presentation: Presentation? = null

    /**
     * The action that are applied to the Toolbar.
     */
    val actions: MutableList<Action> by lazy {
        // Only the first bound instance of each class is kept. The list is not sorted here: its
        // order follows the Koin lookup until add() or onConfigChanged() sorts it by position().
        getKoin().getAll<Action>().distinctBy { it::class }.toMutableList()
    }

    /**
     * Objects that are notified when a delayed menu item expansion is performed.
     */
    private val listeners: Listeners<Listener> by getAllLazyListeners()

    /**
     * Objects that are notified when a menu is attached. They will receive the [Menu] and the [Toolbar].
     */
    private val optionsMenuListeners: Listeners<CreateOptionsMenuListener> by getAllLazyListeners()

    private val actionMap = HashMap<MenuItem, Action>()

    private var menu: Menu? = null

    /**
     * Adds a new [listener] that is notified when a delayed menu item expansion is performed.
     */
    fun add(listener: Listener) {
        listeners.add(listener)
    }

    /**
     * Adds a [listener] that will be notified when an options menu is returned for the [Toolbar] which can be
     * filled by the [listener].
     */
    fun add(listener: CreateOptionsMenuListener) {
        optionsMenuListeners.add(listener)
    }

    /**
     * Removes a [listener] that was notified when an options menu is returned for the [Toolbar].
     */
    fun remove(listener: CreateOptionsMenuListener) {
        optionsMenuListeners.remove(listener)
    }

    /**
     * Adds a new [action] to the bar.
     */
    fun add(action: Action) {
        // Automatically prevent duplicate actions
        if (actions.contains(action)) return
        actions.add(action)
        // re-sort
        actions.sortBy { o -> o.position() }
    }

    /**
     * Removes an [action] if it exists.
     */
    fun remove(action: Action) {
        if (!actions.contains(action)) {
            return
        }

        actions.remove(action)
    }

    fun setPresentation(presentation: Presentation) {
        if (this.presentation == presentation) {
            // was already set
            return
        }
        this.presentation = presentation
    }

    fun detachPresentation(presentation: Presentation) {
        if (this.presentation != presentation) {
            return
        }
        this.presentation = null
        // The menu items were built while this presentation was attached. Dropping them makes
        // findMenuItem() return null, so later expand calls are deferred.
        actionMap.clear()
    }

    /**
     * Clients can call this method as soon as it is known that a menu item will be expanded with that [menuItemId].
     */
    fun expandMenuItem(menuItemId: Int) {
        val menuItem = findMenuItem(menuItemId)

        // Only one deferred id is kept; a second deferred call replaces the first. A found item
        // clears any pending id.
        pendingExpandId = if (menuItem != null) {
            menuItem.expandActionView()
            null
        } else {
            Log.d(null, "menu item not found - expand call delayed")
            menuItemId
        }
    }

    /**
     * Returns the menu item of the current menu with the given [menuItemId], if any.
     */
    fun findMenuItem(menuItemId: Int): MenuItem? {
        // Linear search over the items from the last rebuild. It only finds items whose action
        // returned a non-null item, not items added by options menu listeners.
        return actionMap.keys.find { item ->
            return@find item.itemId == menuItemId
        }
    }

    fun remove(listener: Listener) {
        listeners.remove(listener)
    }

    override fun onConfigChanged(config: AppConfig) {
        // Positions may depend on the new config, so the order is refreshed before the menu is
        // rebuilt.
        actions.sortBy { it.position() }
        rebuildMenu()
    }

    /**
     * Update visibility of all toolbar actions.
     */
    fun updateVisibility() {
        actionMap.forEach { (item, action) ->
            run {
                item.isVisible = toolbarActionsVisibilityCondition.isActionVisible(action)
            }
        }
    }

    /**
     * Update visibility of all toolbar actions except for the one with [actionView] as action view.
     */
    fun updateVisibilityExcept(actionView: View) {
        actionMap.forEach { (item, action) ->
            run {
                if (item.actionView != actionView) item.isVisible =
                    toolbarActionsVisibilityCondition.isActionVisible(action)
            }
        }
    }

    /**
     *  Update visibility of all toolbar actions according to their enabled attribute of the
     *  ToolbarActionVisibilityCondition.
     */
    fun updateVisibilityByCondition() {
        actionMap.forEach { (item, action) ->
            run {
                item.isVisible = toolbarActionsVisibilityCondition.isActionEnabled(action)
            }
        }
    }

    /**
     * Update visibility of all toolbar actions except for the one with [actionView] as action view and their enabled
     * attribute according to the ToolbarActionVisibilityCondition.
     */
    fun updateVisibilityByConditionExcept(actionView: View) {
        actionMap.forEach { (item, action) ->
            run {
                if (item.actionView != actionView) item.isVisible =
                    toolbarActionsVisibilityCondition.isActionEnabled(action)
            }
        }
    }

    /**
     * Updates visibility of all toolbar actions that are applicable to [isApplicable], either by their enabled
     * attribute ([byEnabledCondition]) or by their visibility according to the ToolbarActionVisibilityCondition.
     */
    fun updateVisibilityFiltered(
        isApplicable: (Action) -> Boolean,
        byEnabledCondition: Boolean
    ) {
        actionMap.keys.forEach { item ->
            run {
                // The lookup is made during iteration over the same map's keys, so the null branch
                // is never taken.
                actionMap[item]?.let {
                    if (isApplicable(it)) {
                        item.isVisible = if (byEnabledCondition) {
                            toolbarActionsVisibilityCondition.isActionEnabled(it)
                        } else {
                            toolbarActionsVisibilityCondition.isActionVisible(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Instantiates the [menuResource] resource for the given [menu].
     */
    fun inflateMenu(menuResource: Int, menu: Menu) {
        // Without a presentation nothing is inflated into the menu.
        val inflater = presentation
        if (inflater != null) {
            inflater.inflate(menuResource, menu)
            return
        }

        Log.d(null, "no presentation attached - inflateMenu call ignored")
    }

    /**
     * Attaches the [menu], rebuilds it and notifies the options menu listeners.
     */
    fun attachMenu(menu: Menu, toolbar: Toolbar?) {
        // This is stored first because rebuildMenu() reads the field and returns early while it is
        // null.
        this.menu = menu

        rebuildMenu()

        // Runs after the actions are added, so listeners see and may extend the finished menu.
        optionsMenuListeners.notifyAll {
            it.onCreateOptionsMenu(menu, toolbar)
        }
    }

    fun onMenuItemClick(item: MenuItem): Boolean {
        val action = actionMap[item]
        action?.perform()

        // Always false, so the click is reported as not consumed, even after an action has run.
        return false
    }

    fun rebuildMenu() {
        // With no menu attached yet, nothing is built; attachMenu() triggers the rebuild later.
        val menu = menu ?: return

        // The menu and the map are cleared together so no old item stays mapped to an action.
        menu.clear()
        actionMap.clear()

        if (presentation == null) {
            Log.d(null, "presentation is null for onCreateOptionsMenu - ignored")
        }

        // Runs before the actions add their items. Its result is ignored.
        presentation?.prepareMenu()

        // add actions, remember menu items to perform actions on click
        for (action in actions) {
            // An action that returns null gets no item and cannot be clicked.
            val menuItem = action.createMenuItem(menu) ?: continue
            actionMap[menuItem] = action
        }

        // if expandMenuItem() was called before the menu was attached we still need to expand the action view
        pendingExpandId?.let {
            // Listeners are told before the retry. If the item still does not exist,
            // expandMenuItem() keeps the id pending.
            listeners.notifyAll { listener -> listener.onChanged() }
            expandMenuItem(it)
        }
    }

    /**
     * Represents an action that is applied to the Toolbar.
     */
    interface Action {

        fun position(): Int

        /**
         * Returns the menu item for this action.
         */
        fun createMenuItem(menu: Menu): MenuItem?

        /**
         * Gets called when the menu item of this action has been clicked.
         */
        fun perform()

    }

    /**
     * Listener to be notified when a delayed menu item expansion is performed.
     */
    interface Listener {
        fun onChanged()
    }

    /**
     * Listener to be notified when a menu is attached to the [ToolbarActions].
     */
    interface CreateOptionsMenuListener {
        /**
         * Called with the attached options menu and the related [Toolbar], e.g. to insert menu items.
         */
        fun onCreateOptionsMenu(menu: Menu, toolbar: Toolbar?)
    }

    /**
     * Interface to be implemented by objects that are responsible for creating the toolbars Menu.
     * The implementation of this interface should be used to set UI-Context specific elements on the Menu.
     */
    interface Presentation {
        /**
         * Inflates the menu resource [menuResID] into [menu].
         */
        fun inflate(menuResID: Int, menu: Menu)

        /**
         * Prepares the menu before other elements are added. It can be used to perform UI-Context specific restrictions.
         */
        fun prepareMenu(): Boolean
    }
}
