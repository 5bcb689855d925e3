/*
 * Tracks one FragmentManager at a time and answers three questions about its fragments: which one
 * is on top, whether a given dialog is on screen, and whether the top fragment shows an options
 * menu. attach registers an AttachCallback, built with this object, for lifecycle callbacks that
 * include nested fragments, and detach unregisters it. Both calls ignore a manager other than the
 * expected one. While nothing is attached, the queries return null or false.
 */
package skeleton.main

import android.annotation.SuppressLint
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import app.R
import nq.AttachCallback
import skeleton.log.Log

class FragmentLogic(internal val fragmentLifeCycle: FragmentLifeCycle) {
    private var manager: FragmentManager? = null
    private var callback: AttachCallback? = null

    fun attach(manager: FragmentManager) {
        // Re-attaching the current manager returns early, so no second callback is registered on
        // it.
        if (this.manager === manager) return
        this.manager = manager

        manager.registerFragmentLifecycleCallbacks(
            AttachCallback(
                this
            ).also { callback = it }, true
        )
    }

    fun detach(manager: FragmentManager) {
        if (this.manager !== manager) return
        callback?.let { manager.unregisterFragmentLifecycleCallbacks(it) }
        callback = null
        this.manager = null
    }

    fun findTopFragment(): Fragment? {
        val manager = this.manager ?: return null
        var fragment = manager.primaryNavigationFragment
        var parent: Fragment
        // Follows childFragmentManager.primaryNavigationFragment repeatedly. Stops on null, or when the step returns the same fragment,
        // which would otherwise loop forever.
        while (true) {
            parent = fragment?.childFragmentManager?.primaryNavigationFragment ?: break
            if (parent === fragment) break
            fragment = parent
        }
        // With no primary navigation fragment at all, this falls back to whatever sits in the main
        // container.
        return fragment ?: manager.findFragmentById(R.id.main_fragment_container)
    }

    fun isDialogShowing(c: Class<out DialogFragment>): Boolean {
        // The dialog is looked up by its class's full name as tag, so it is found only if it was
        // added under that tag.
        val f = manager?.findFragmentByTag(c.name)
        // It counts as showing only when it is added, not hidden, and has a visible view attached
        // to a window.
        return if (f != null) {
            (f.isAdded && !f.isHidden
                    && f.view != null
                    && f.view!!.windowToken != null
                    && f.view!!.visibility == View.VISIBLE)
        } else false
    }

    /** @return true if the top fragment has a menu, otherwise false. */
    @SuppressLint("RestrictedApi")
    fun hasOptionsMenu(): Boolean {
        // Any throwable raised while walking the fragments or reading arguments is logged, and the
        // result is false.
        return try {
            val navHost = findTopFragment() ?: return false
            var frag: Fragment? = null
            var buf: Fragment? = navHost
            // Climbs from the top fragment through its parents. Takes the first NavHostFragment
            // found, either the fragment itself or its childFragmentManager.primaryNavigationFragment.
            while (buf != null) {
                if (buf is NavHostFragment) {
                    frag = buf
                    break
                }
                val primary = buf.childFragmentManager.primaryNavigationFragment
                if (primary is NavHostFragment) {
                    frag = primary
                    break
                }
                buf = buf.parentFragment
            }
            val arguments = frag?.arguments
            // A showOptionsMenu argument on the NavHostFragment that was found overrides the top
            // fragment's own flag.
            if (frag != null && arguments != null && arguments.containsKey("showOptionsMenu")) {
                return frag.requireArguments().getBoolean("showOptionsMenu")
            }
            return navHost.hasOptionsMenu()
        } catch (tr: Throwable) {
            Log.d(tr, "failed accessing Fragment.hasOptionsMenu - ignored")
            false
        }
    }
}
