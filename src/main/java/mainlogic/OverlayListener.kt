package mainlogic

import android.content.Context
import android.view.View
import android.view.ViewGroup
import skeleton.main.Overlays

/**
 * The main screen's own overlay: an empty view at the bottom of the overlay layer.
 */
class OverlayListener : Overlays.Overlay {
    override fun createView(context: Context, parent: ViewGroup): View = View(context)
}
