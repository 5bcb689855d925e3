package featurediscovery

import android.view.KeyEvent
import optional.discovery.TapTargetManager

/** Back dismisses the tap target that is shown, and is used up by it. */
class TapTargetKeyEventHandler(private val tapTargetManager: TapTargetManager) : skeleton.main.KeyEventLogic.KeyEventHandler {

    override fun handleKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode != KeyEvent.KEYCODE_BACK || !tapTargetManager.isShowing) return false
        if (event.action == KeyEvent.ACTION_UP) tapTargetManager.dismissCurrent()
        return true
    }
}
