/*
 * The drawer root for the assortment navigation, built on the Material NavigationView. On attach,
 * the view registers itself as root level with NavigationAssortmentLogic, has the logic apply the
 * header type, and starts listening for item selection; detaching undoes both. setItems rebuilds
 * the menu from view data and keeps createdEntries in step with the menu item ids, so each
 * selection maps back to its entry and is reported to the logic. setHeaderType swaps the single
 * drawer header for a layout chosen by login state and mode.
 */
package skeleton.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import com.google.android.material.navigation.NavigationView

import extension.navigation.NavigationNodeView

import java.util.ArrayList
import java.util.LinkedList

import viewdata.IconTextNodeViewData
import viewdata.ImageNodeViewData
import viewdata.NavigationViewData
import viewdata.SectionViewData

import org.koin.core.context.GlobalContext

import app.R

import skeleton.log.Log

abstract class AbstractRootNavigationLevelView : NavigationView, AssortmentNavigationLevel,
        NavigationView.OnNavigationItemSelectedListener,
        View.OnAttachStateChangeListener {

    private val navigationVersion: NavigationVersion by lazy { GlobalContext.get().get<NavigationVersion>() }

    abstract val navigationAssortmentLogic: NavigationAssortmentLogic

    /**
     * Holds the entries in menu order, where each entry's position equals its menu item's id. It
     * must therefore be cleared and filled together with the menu.
     */
    private val createdEntries = LinkedList<NavigationViewData>()
    private var currentHeader: View? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
            : super(context, attrs, defStyle) {
        // Listening to its own attach state lets the view stay registered with the logic only
        // while it is in a window.
        addOnAttachStateChangeListener(this)
    }

    final override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // The item id equals the entry's position in createdEntries, because setItems assigns
        // ids from the list size before each add.
        val entry = createdEntries[item.itemId]
        // Section entries fall through to the empty branch and report nothing. The method still
        // returns true, which tells NavigationView to treat the item as selected.
        when (entry) {
            is IconTextNodeViewData -> navigationAssortmentLogic.notifyEntrySelected(entry.entry, true)
            is ImageNodeViewData -> navigationAssortmentLogic.notifyEntrySelected(entry.entry, true)
            else -> {}
        }
        return true
    }

    final override fun clear() {
        menu.clear()
        createdEntries.clear()
    }

    final override fun onViewAttachedToWindow(v: View) {
        val logic = navigationAssortmentLogic
        logic.setRootLevel(this)
        // The root level is registered first, then the header type is applied, and only after that
        // are selections accepted.
        logic.applyHeaderType()
        setNavigationItemSelectedListener(this)
    }

    final override fun onViewDetachedFromWindow(v: View) {
        // The listener is removed before the root level is released, so no selection reaches the
        // logic after this view has let go of it.
        setNavigationItemSelectedListener(null)
        navigationAssortmentLogic.releaseRootLevel(this)
    }

    final override fun setItems(list: ArrayList<NavigationViewData>) {
        menu.clear()
        createdEntries.clear()

        // Group ids start at 1 and rise before each section, so a section and the items after it
        // share a group. For example, [icon, section, icon, image] gives groups 1, 2, 2, 2 and ids
        // 0, 1, 2, 3.
        var index = 1

        list.forEach { entry ->
            val isHeader = entry is SectionViewData
            if(isHeader) index += 1
            // createdEntries.size before the add below becomes this item's id, which
            // onNavigationItemSelected uses as its lookup index.
            val item = menu.add(index, createdEntries.size, Menu.NONE, null)

            when {
                entry is SectionViewData -> {

                    entry.let {
                        if (navigationVersion.isLegacyNavigation()) {
                            item.setActionView(R.layout.navigation_section)
                        } else {
                            // In non-legacy mode the section is still shown with the same layout;
                            // the only difference is the logged warning.
                            Log.w("Unexpected: Navigation headers in root view in non-legacy mode. Will be displayed but ask POs.")
                            item.setActionView(R.layout.navigation_section)
                        }
                        item.actionView?.let { actionView ->
                            actionView.isFocusable = false
                            actionView.setOnClickListener(null)
                            val title = actionView.findViewById<TextView>(
                                R.id.navigation_entry_title
                            )
                            title?.text = entry.title
                        }
                    }
                }
                entry is IconTextNodeViewData -> {

                    entry.let {
                        if (navigationVersion.isLegacyNavigation()) {
                            item.setActionView(R.layout.navigation_icon_text_node)
                        } else {
                            item.setActionView(R.layout.navigation_first_level_item)
                        }
                        // The cast below requires the root of the inflated layout to be a
                        // NavigationNodeView, in both legacy and non-legacy mode.
                        item.actionView?.let { actionView ->
                            actionView.isFocusable = true
                            // A click on the action view goes straight to onNavigationItemSelected
                            // with this item.
                            actionView.setOnClickListener { onNavigationItemSelected(item) }
                            (actionView as NavigationNodeView).render(entry)
                        }
                    }
                }
                entry is ImageNodeViewData -> {

                    entry.let {
                        item.setActionView(R.layout.navigation_image_node)
                        // Image nodes use one layout in both modes, and its root must be a
                        // NavigationImageNodeView.
                        item.actionView?.let { actionView ->
                            actionView.isFocusable = true
                            actionView.setOnClickListener { onNavigationItemSelected(item) }
                            (actionView as NavigationImageNodeView).bindEntry(entry)
                        }
                    }
                }
            }
            // Every entry is added, including one that matches no branch and keeps only an empty
            // menu item, so the ids of later items stay aligned with their positions.
            createdEntries.add(entry)
        }
    }

    final override fun setHeaderType(type: NavigationHeaderType) {
        // Only the header from the previous call is removed. getHeaderView(0) then stores the new
        // one for the next swap.
        currentHeader?.let { removeHeaderView(it) }
        val resId = when (type) {
            is NavigationHeaderType.LoggedOut -> when (type.mode) {
                NavigationHeaderLoggedOutViewMode.PLAIN -> R.layout.navigation_header_logged_out
                NavigationHeaderLoggedOutViewMode.LOGIN_BUTTON -> R.layout.navigation_header_logged_out_with_login
            }
            is NavigationHeaderType.LoggedIn -> when (type.mode) {
                NavigationHeaderLoggedInViewMode.PLAIN -> R.layout.navigation_header_logged_in
                NavigationHeaderLoggedInViewMode.LOGOUT_BUTTON -> R.layout.navigation_header_logged_in_with_logout
            }
            is NavigationHeaderType.Legacy -> R.layout.navigation_header_legacy
        }
        inflateHeaderView(resId)
        currentHeader = getHeaderView(0)
    }

}
