/*
 * Drives the toolbar's navigation button in place of the drawer indicator. In MENU mode it shows a
 * menu icon, with a notification variant when the navigation badges sum above zero; in BACK mode
 * it shows the toggle's default up indicator. Mode and badge state are kept even while no toggle
 * is set. setDrawerToggle applies them and sends taps to every DrawerToggleLogic.Listener along
 * with the current mode.
 */
package extension.ui

import androidx.appcompat.app.ActionBarDrawerToggle
import app.R
import extension.navigation.NavigationBadges
import org.koin.core.context.GlobalContext
import skeleton.system.ResourceData
import skeleton.ui.DrawerToggleLogic
import skeleton.util.Listeners

class ExtDrawerToggleLogic(private val resourceData: ResourceData) : DrawerToggleLogic, NavigationBadges.Listener {

    private var drawerToggle: ActionBarDrawerToggle? = null
    private var showBadge: Boolean = false
    private var currentMode: DrawerToggleLogic.Mode? = null

    // all registered listeners, each one only once
    private val listeners: Listeners<DrawerToggleLogic.Listener> by lazy {
        // Duplicates are detected by equals through the HashSet, and the first occurrence keeps
        // its place in the order.
        val all = GlobalContext.get().getAll<DrawerToggleLogic.Listener>()
        val seen = HashSet<Any?>()
        val unique = ArrayList<DrawerToggleLogic.Listener>()
        for (item in all) {
            if (seen.add(item)) {
                unique.add(item)
            }
        }
        Listeners(DrawerToggleLogic::class.java, unique.toTypedArray())
    }

    init {
        this.currentMode = DrawerToggleLogic.Mode.MENU
    }

    override fun add(listener: DrawerToggleLogic.Listener) {
        listeners.add(listener)
    }

    override fun onBadgesChanged(badges: Map<String, Int>) {
        // Counts are summed, so badges of {a=2, b=0} give 2 and show the notification icon. The
        // icon is redrawn only when this on/off state flips.
        val sum = badges.values.sum()

        val hasBadge = sum > 0
        if (showBadge == hasBadge) {
            return
        }

        showBadge = hasBadge
        updateIcon()
    }

    /**
     * The toggle shows this logic's icon, and a tap on it goes to the listeners with the mode.
     */
    fun setDrawerToggle(drawerToggle: ActionBarDrawerToggle?) {
        this.drawerToggle = drawerToggle
        // Disabling the indicator lets the icon set through setHomeAsUpIndicator show, and it
        // routes taps to the toolbar navigation click listener.
        drawerToggle?.isDrawerIndicatorEnabled = false
        drawerToggle?.setToolbarNavigationClickListener {
            listeners.notifyAll { it.onToggleClicked(currentMode!!) }
        }
        updateIcon()
    }

    override fun remove(listener: DrawerToggleLogic.Listener) {
        listeners.remove(listener)
    }

    override fun setMode(mode: DrawerToggleLogic.Mode) {
        if (currentMode == mode) {
            return
        }

        this.currentMode = mode
        updateIcon()
    }

    fun updateIcon() {
        if (drawerToggle == null) {
            return
        }

        // currentMode is set in init and only ever replaced with a non-null mode, so the assertion
        // holds.
        val iconId = when (currentMode!!) {
            DrawerToggleLogic.Mode.MENU -> if (showBadge) R.drawable.toolbar_icon_menu_notification else R.drawable.toolbar_icon_menu
            DrawerToggleLogic.Mode.BACK -> 0
        }

        // no icon of our own: fall back to the default indicator
        if (iconId == 0) {
            drawerToggle?.setHomeAsUpIndicator(null)
        } else {
            drawerToggle?.setHomeAsUpIndicator(iconId)
        }
    }
}
