package mainlogic

import android.view.Menu
import androidx.appcompat.widget.Toolbar
import androidx.core.view.forEach
import skeleton.main.FragmentLogic
import skeleton.ui.ToolbarActions

/**
 * The actions' menu items show only while the top fragment has an options menu.
 */
class ToolbarOptionsMenuListener(
    private val toolbarActions: ToolbarActions,
    private val fragmentLogic: FragmentLogic,
) : ToolbarActions.CreateOptionsMenuListener {
    override fun onCreateOptionsMenu(menu: Menu, toolbar: Toolbar?) {
        val visible = fragmentLogic.hasOptionsMenu()
        menu.forEach { item -> if (toolbarActions.findMenuItem(item.itemId) != null) item.isVisible = visible }
    }
}
