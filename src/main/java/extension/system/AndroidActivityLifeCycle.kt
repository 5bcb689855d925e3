/*
 * Follows Android activity callbacks once inject registers it with the Application, forwarding
 * each callback to listeners as an event. It keeps every live activity in creation order, a
 * current activity and a resumed activity. Activity starts go through the current activity;
 * failures are caught and logged, so callers never see an exception. The optional rating and
 * external web view screens are started by class name.
 */
package extension.system

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList
import org.koin.core.context.GlobalContext
import skeleton.di.Component
import skeleton.log.Log
import skeleton.system.ActivityLifeCycle
import skeleton.util.Listeners

class AndroidActivityLifeCycle(
    private val application: Application,
) : ActivityLifeCycle, Component, Application.ActivityLifecycleCallbacks {

    /**
     * Copy-on-write, so iterating in logActivities or findRatingActivity is not broken by concurrent adds
     * and removes.
     */
    private val createdActivities = CopyOnWriteArrayList<Activity>()

    /**
     * Latest activity to be created, started or resumed. It is cleared only when that same
     * activity is destroyed, so it may point at a paused or stopped one.
     */
    private var createdActivity: Activity? = null

    /**
     * Set on resume and cleared when that activity pauses, stops or is destroyed, so it is null
     * while nothing is resumed.
     */
    private var resumedActivity: Activity? = null

    // registered listeners, one per listener class
    private val listeners: Listeners<ActivityLifeCycle.Listener> by lazy {
        // Created on first use from Koin's global container, so Koin must already be started when
        // the first callback, add or remove arrives; distinctBy keeps the first instance of each
        // class.
        val found = GlobalContext.get().getAll<ActivityLifeCycle.Listener>().distinctBy { it.javaClass }
        Listeners(ActivityLifeCycle::class.java, found.toTypedArray())
    }

    override fun add(listener: ActivityLifeCycle.Listener) {
        listeners.add(listener)
    }

    override fun remove(listener: ActivityLifeCycle.Listener) {
        listeners.remove(listener)
    }

    override fun startExternalWebView(extras: Bundle?) {
        val intent = Intent().setClassName(application, EXTERNAL_WEB_VIEW_ACTIVITY)
        if (extras != null) intent.putExtras(extras)
        startActivity(intent)
    }

    /**
     * A result needs a starting activity. Without one the request is only logged, and any
     * exception from starting is caught and logged.
     */
    override fun startRatingForResult(requestCode: Int) {
        val intent = Intent().setClassName(application, RATING_ACTIVITY)
        try {
            val activity = createdActivity
            if (activity != null) {
                activity.startActivityForResult(intent, requestCode)
            } else {
                Log.d(null, "no created activity - startActivityForResult call ignored")
            }
        } catch (e: Throwable) {
            Log.d(e, "failed starting activity for result - ignored")
        }
    }

    override fun startActivity(intent: Intent) {
        try {
            val activity = createdActivity
            when (activity) {
                null -> {
                    Log.d(null, "startActivity called with currentActivity null - falling back to application context")
                    // An application context needs FLAG_ACTIVITY_NEW_TASK to start an activity;
                    // assigning flags replaces any the intent already had.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    application.startActivity(intent)
                }
                else -> activity.startActivity(intent)
            }
        } catch (e: Throwable) {
            Log.d(e, "failed starting activity - ignored")
        }
    }

    override fun notifyNewIntent(activity: Activity, intent: Intent) {
        listeners.notifyAll { it.onEvent(ActivityLifeCycle.Event.ON_NEW_INTENT, activity, intent) }
    }

    override fun getCurrentActivity() = createdActivity

    /**
     * Reversing the creation-ordered list returns the most recently created rating activity still
     * alive, matched by class name.
     */
    override fun findRatingActivity() =
        createdActivities.reversed().find { activity ->
            activity.javaClass.name == RATING_ACTIVITY
        }

    /**
     * Returns the resumed activity, not the first one created; null while nothing is resumed.
     */
    override fun getFirstActivity() = resumedActivity

    override fun withActivity(callback: ActivityLifeCycle.Callback<Activity>) {
        resumedActivity?.let { instance -> callback.onResult(instance) }
    }

    override fun withCurrentActivity(callback: ActivityLifeCycle.Callback<Activity>) {
        createdActivity?.let { activity -> callback.onResult(activity) }
    }

    override fun logActivities() {
        Log.info("current created: %s, current resumed: %s", createdActivity, resumedActivity)
        createdActivities.forEach { activity ->
            Log.info("created %s", activity)
        }
    }

    override fun inject() {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun release() {
        application.unregisterActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        createdActivities.add(activity)
        // The new activity becomes current before listeners hear ON_CREATED, so they can already
        // reach it through getCurrentActivity.
        createdActivity = activity
        listeners.notifyAll { it.onEvent(ActivityLifeCycle.Event.ON_CREATED, activity) }
    }

    override fun onActivityStarted(activity: Activity) {
        createdActivity = activity
        listeners.notifyAll { it.onEvent(ActivityLifeCycle.Event.ON_STARTED, activity) }
    }

    override fun onActivityResumed(activity: Activity) {
        createdActivity = activity
        resumedActivity = activity
        listeners.notifyAll { it.onEvent(ActivityLifeCycle.Event.ON_RESUMED, activity) }
    }

    override fun onActivityPaused(activity: Activity) {
        if (resumedActivity == activity) {
            resumedActivity = null
        }
        listeners.notifyAll { it.onEvent(ActivityLifeCycle.Event.ON_PAUSED, activity) }
    }

    override fun onActivityStopped(activity: Activity) {
        // The check matters because an outgoing activity stops after the next one has resumed;
        // clearing the field unconditionally would drop the new resumed activity.
        if (resumedActivity == activity) {
            resumedActivity = null
        }
        listeners.notifyAll { it.onEvent(ActivityLifeCycle.Event.ON_STOPPED, activity) }
    }

    override fun onActivityDestroyed(activity: Activity) {
        createdActivities.remove(activity)
        if (resumedActivity == activity) {
            resumedActivity = null
        }
        // Destroying a background activity leaves the current one in place. After the current one
        // is destroyed, the field stays null until another activity is created, started or
        // resumed.
        if (createdActivity == activity) {
            createdActivity = null
        }
        listeners.notifyAll { it.onEvent(ActivityLifeCycle.Event.ON_DESTROYED, activity) }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // ignored
    }

    companion object {
        // The optional rating and external-page activities are named, not referenced, so this
        // service builds without those features.
        private const val RATING_ACTIVITY = "optional.rating.OptRatingActivity"
        private const val EXTERNAL_WEB_VIEW_ACTIVITY = "optional.external.OptExternalWebViewActivity"
    }
}
