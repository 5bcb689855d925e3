package extension.main

import android.annotation.SuppressLint
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import org.koin.core.context.GlobalContext
import androidx.navigation.fragment.findNavController
import skeleton.main.BackStackLogic
import skeleton.main.FragmentLifeCycle
import skeleton.main.FragmentLogic
import skeleton.util.Listeners

/**
 * Tracks the navigation back stack of the top fragment and notifies the back stack listeners.
 */
@SuppressLint("RestrictedApi")
class ExtBackStackLogic(
    private val fragmentLogic: FragmentLogic
) : skeleton.main.BackStackLogic, FragmentLifeCycle.Listener {

    companion object {

        /**
         * Passes the incoming [fragment] to the incoming [listener].
         */
        private fun dispatchListener(
            owner: ExtBackStackLogic,
            fragment: Fragment?,
            listener: skeleton.main.BackStackLogic.Listener
        ) {
            val topFragment = owner.fragmentLogic.findTopFragment()
            // the back stack size is read but not used
            topFragment?.findNavController()?.currentBackStack?.value?.size
            // The listener receives the fragment found by notifyListeners, which may be null.
            listener.onFragmentRemoved(fragment)
        }
    }

    /**
     * Built on first use from the scanned listeners, with duplicates removed.
     */
    private val listeners by lazy {
        val all = GlobalContext.get().getAll<skeleton.main.BackStackLogic.Listener>().distinct()
        Listeners(BackStackLogic::class.java, all.toTypedArray())
    }

    override fun popBackStack(): Boolean {
        // Throws a NullPointerException when there is no top fragment, so callers need one.
        val fragment = fragmentLogic.findTopFragment()!!
        val fragmentManager = fragment.findNavController()
        // True when findNavController yields null or there is no previous back stack entry.
        return fragmentManager?.previousBackStackEntry == null
    }

    override fun add(listener: skeleton.main.BackStackLogic.Listener) {
        listeners.add(listener)
    }

    /**
     * Notifies the listeners when a fragment directly hosted by a [NavHostFragment] starts,
     * or when such a dialog fragment stops.
     */
    override fun onEvent(fragment: Fragment, event: FragmentLifeCycle.Event) {
        // Only fragments whose direct parent is a NavHostFragment count. The host itself is
        // skipped.
        if (fragment is NavHostFragment) {
            return
        }
        if (fragment.parentFragment !is NavHostFragment) {
            return
        }
        when (event) {
            FragmentLifeCycle.Event.ON_START -> notifyListeners()
            FragmentLifeCycle.Event.ON_STOP -> {
                // A stop notifies only for a DialogFragment shown as a dialog. All other stops are
                // ignored.
                val removed =
                    fragment is DialogFragment && fragment.showsDialog
                if (removed) {
                    notifyListeners()
                }
            }
            else -> {
            }
        }
    }

    /**
     * Without a top fragment nothing is popped. With AND_NOTIFY, the listeners are notified only
     * when there is a top fragment, since popBackStack requires one.
     */
    override fun popAll(mode: skeleton.main.BackStackLogic.Mode) {
        val fragment = fragmentLogic.findTopFragment()
        fragment?.findNavController()?.run { popBackStack(graph.startDestinationId, false) }
        if (mode == skeleton.main.BackStackLogic.Mode.AND_NOTIFY && fragment != null) {
            notifyListeners()
        }
    }

    /**
     * Passes the top fragment to each listener as added if [popBackStack] reports true,
     * otherwise as removed.
     */
    fun notifyListeners() {
        // Read before popBackStack and passed on as is, even when null.
        val fragment = fragmentLogic.findTopFragment()
        // Both branches notify every listener with the same fragment.
        if (popBackStack()) {
            listeners.notifyAll { it.onFragmentAdded(fragment) }
        } else {
            listeners.notifyAll { listener -> dispatchListener(this, fragment, listener) }
        }
    }

    override fun remove(listener: skeleton.main.BackStackLogic.Listener) {
        listeners.remove(listener)
    }

}
