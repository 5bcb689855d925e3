package mainlogic

import androidx.fragment.app.Fragment
import skeleton.main.BackStackLogic
import skeleton.main.Overlays

/**
 * Shows the overlays again for each fragment that comes on top.
 */
class OverlaysBackStackListener(private val overlays: Overlays) : BackStackLogic.Listener {
    override fun onFragmentAdded(fragment: Fragment?) {
        overlays.show()
    }

    override fun onFragmentRemoved(fragment: Fragment?) {
        overlays.show()
    }
}
