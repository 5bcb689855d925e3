package optional.sharing

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import skeleton.main.Overlays

/** Puts the share button at the bottom end of the main screen's overlay layer. */
class SharingOverlay : Overlays.Overlay {

    override fun createView(context: Context, parent: ViewGroup): View = OptSharingView(context).apply {
        setImageResource(android.R.drawable.ic_menu_share)
        visibility = View.GONE
        val margin = (16 * context.resources.displayMetrics.density).toInt()
        // The layer reaches under the bottom navigation (80dp high) while the app bar is expanded,
        // so the button stands the bar's height higher.
        val bottomBar = (80 * context.resources.displayMetrics.density).toInt()
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.END).apply { setMargins(margin, margin, margin, margin + bottomBar) }
    }
}
