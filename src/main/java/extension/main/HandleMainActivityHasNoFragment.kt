package extension.main

import android.content.Intent
import android.net.Uri
import main.MainActivity
import skeleton.Priority
import skeleton.log.Log
import skeleton.main.IntentLogic
import skeleton.main.MainLifeCycle
import skeleton.shop.ShopLogic
import skeleton.system.BuildConfiguration
import skeleton.system.Scheduling
import skeleton.system.Toast

/**
 * Opens the start page if the main activity shows no fragment shortly after being resumed.
 */
@Priority(Priority.Value.LAST)
class HandleMainActivityHasNoFragment(
    private val buildConfiguration: BuildConfiguration,
    private val intentLogic: IntentLogic,
    private val scheduling: Scheduling,
    private val shopLogic: ShopLogic,
    private val toast: Toast
) : MainLifeCycle.Listener {

    /**
     * Runs last among the MainLifeCycle listeners.
     */
    companion object {

        /** The delay before the fragment check runs. */
        private const val DELAY_MS = 4000L

        /**
         * Checks if a fragment has been loaded and opens the start page if not.
         */
        private fun checkFragmentLoaded(activity: MainActivity, owner: HandleMainActivityHasNoFragment) {
            try {
                // An empty result counts as no fragment loaded, and the check runs only once, 4000
                // ms after the resume that scheduled it.
                if (activity.supportFragmentManager.fragments.isEmpty()) {
                    Log.error(RuntimeException("No fragment loaded in MainActivity after ${DELAY_MS}ms"))
                    // Beta builds cancel the current toast before the start page opens.
                    if (owner.buildConfiguration.isBetaVersion) {
                        owner.toast.cancel()
                    }
                    // The start page url is wrapped in an ACTION_VIEW intent and handled like a
                    // newly arrived intent.
                    owner.intentLogic.onNewIntent(
                        IntentLogic.Context.NEW_INTENT,
                        Intent(Intent.ACTION_VIEW, Uri.parse(owner.shopLogic.getStartPageUrl()))
                    )
                }
            } catch (e: Throwable) {
                // Any failure here is logged and swallowed so it never reaches the scheduler.
                Log.d(e, "failed running MainActivity fragment check - ignored")
            }
        }
    }

    /**
     * Schedules the fragment check if a [MainLifeCycle.Event.ON_RESUME] is dispatched.
     */
    override fun onLifeCycleEvent(activity: MainActivity, event: MainLifeCycle.Event, vararg data: Any?) {
        when (event) {
            MainLifeCycle.Event.ON_RESUME -> {
                // Every resume schedules its own check, and the lambda holds the activity until it
                // runs.
                scheduling.runDelayed(DELAY_MS) { checkFragmentLoaded(activity, this) }
            }
            else -> {
            }
        }
    }
}
