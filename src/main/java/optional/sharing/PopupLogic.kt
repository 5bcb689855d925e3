package optional.sharing

import skeleton.util.Listeners

/** Whether a popup covers the page; its listeners hear each change. */
class PopupLogic(private val listeners: Listeners<Listener>) {

    interface Listener {
        fun onPopupVisibilityChanged(visible: Boolean)
    }

    fun setPopupVisible(visible: Boolean) = listeners.notifyAll { it.onPopupVisibilityChanged(visible) }
}
