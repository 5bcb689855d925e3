/*
 * Adds the inbox icon to the toolbar when the "inbox" feature is on. Its custom action view is an
 * ExtBadgeView that holds an icon and a badge text, keyed to BADGE_KEY. A tap on it, or perform,
 * navigates to the inbox overview url.
 */
package to

import android.content.Context
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.R
import com.ralnenix.ogkit.navigation.Navigator
import extension.ui.ExtBadgeLogic
import extension.ui.ExtBadgeView
import skeleton.config.AppConfig
import skeleton.system.ResourceData
import skeleton.ui.ToolbarActions
import vo.InboxRepository

/** The toolbar's inbox icon, with the unread count as its badge ("inbox"); a tap opens the inbox overview. */
class InboxController(
    private val appConfig: AppConfig,
    private val navigator: Navigator,
    private val context: Context,
    private val badgeLogic: ExtBadgeLogic,
    private val resourceData: ResourceData,
) : ToolbarActions.Action {

    /**
     * POSITION is used both as this action's position and as the menu item's order.
     */
    override fun position() = POSITION

    override fun createMenuItem(menu: Menu): MenuItem? {
        // With the feature off no item is added, so neither the icon nor its badge appears.
        if (!appConfig.getFeature("inbox")) return null
        val badgeView = ExtBadgeView(context).apply {
            addView(ImageView(context).apply {
                id = R.id.toolbar_action_icon
                setImageResource(R.drawable.toolbar_icon_menu_notification)
            })
            addView(TextView(context).apply {
                id = R.id.toolbar_action_badge
                // The badge starts invisible, so it keeps its place in the layout without being
                // shown.
                visibility = View.INVISIBLE
            })
            setBridgeKey(BADGE_KEY)
            // The action view takes the tap itself, so the click must call perform directly.
            setOnClickListener { perform() }
        }
        return menu.add(Menu.NONE, R.id.toolbar_item_inbox, POSITION, resourceData.getString(R.string.inbox_title)).apply {
            actionView = badgeView
            // SHOW_AS_ACTION_ALWAYS keeps the icon in the bar and never moves it into the overflow
            // menu.
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    override fun perform() {
        navigator.navigate(InboxRepository.OVERVIEW_URL)
    }

    companion object {
        const val POSITION = 10
        const val BADGE_KEY = "inbox"
    }
}
