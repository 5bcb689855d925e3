package extension.search

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.Menu
import android.view.MenuItem
import app.R
import skeleton.ui.ToolbarActions

/**
 * The toolbar's search item: its action view is the search field (in the app's theme), which opens on a tap.
 */
class SearchToolbarAction(private val context: Context, private val toolbarActions: ToolbarActions) : ToolbarActions.Action {

    override fun position() = 0

    override fun createMenuItem(menu: Menu): MenuItem? =
        menu.add(Menu.NONE, R.id.action_search, position(), R.string.top_search_input_message_logged_out)
            .setIcon(R.drawable.top_search_drawable)
            .setActionView(ExtAutoSuggestSearchView(ContextThemeWrapper(context, R.style.AppTheme)))
            .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)

    override fun perform() = toolbarActions.expandMenuItem(R.id.action_search)
}
