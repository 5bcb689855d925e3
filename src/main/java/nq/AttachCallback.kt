/*
 * Turns the started, resumed, paused and stopped callbacks of a FragmentManager into events of the
 * fragment lifecycle that FragmentLogic holds.
 */
package nq

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import skeleton.main.FragmentLifeCycle
import skeleton.main.FragmentLogic

/**
 * Passes the started, resumed, paused and stopped fragments of the attached manager to the
 * fragment lifecycle of [fragmentLogic].
 */
class AttachCallback(private val fragmentLogic: FragmentLogic) : FragmentManager.FragmentLifecycleCallbacks() {

    /**
     * The other callbacks, such as created, attached or destroyed, keep the base class's empty
     * bodies, so they never reach the fragment lifecycle.
     */
    override fun onFragmentStarted(fm: FragmentManager, f: Fragment) = notify(f, FragmentLifeCycle.Event.ON_START)

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) = notify(f, FragmentLifeCycle.Event.ON_RESUME)

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) = notify(f, FragmentLifeCycle.Event.ON_PAUSE)

    override fun onFragmentStopped(fm: FragmentManager, f: Fragment) = notify(f, FragmentLifeCycle.Event.ON_STOP)

    /**
     * The manager is not passed on; only the fragment and the event reach the listeners.
     */
    private fun notify(f: Fragment, event: FragmentLifeCycle.Event) = fragmentLogic.fragmentLifeCycle.notifyEvent(f, event)
}
