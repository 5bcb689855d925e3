/*
 * Reports to AppLifeCycle listeners when the app as a whole moves between foreground and
 * background. A pause removes the activity from the running set and schedules BackgroundCheckTask;
 * a resume cancels any pending check and adds its activity. The app counts as background only if a
 * check runs while the set is empty. It starts out as background, so the first resume reports
 * APP_SHIFTS_INTO_FOREGROUND.
 */
package extension.system

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.Callable
import java.util.concurrent.ScheduledFuture
import org.koin.core.context.GlobalContext
import skeleton.di.Component
import skeleton.system.AppLifeCycle
import skeleton.system.Asynchronicity
import skeleton.util.Listeners

class AndroidAppLifeCycle(
    private val application: Application,
    private val asynchronicity: Asynchronicity,
) : AppLifeCycle, Component, Application.ActivityLifecycleCallbacks {

    // registered listeners, one per listener class
    val listeners: Listeners<AppLifeCycle.Listener> by lazy {
        // Built lazily from Koin's global container, so Koin must be running before the first add,
        // remove or lifecycle event.
        val found = GlobalContext.get().getAll<AppLifeCycle.Listener>().distinctBy { it.javaClass }
        Listeners(AppLifeCycle::class.java, found.toTypedArray())
    }
    private val runningActivities: MutableSet<Activity> = HashSet()

    @Volatile
    private var appWasInBackground = true

    private var checkAppState: ScheduledFuture<*>? = null

    override fun add(listener: AppLifeCycle.Listener) {
        listeners.add(listener)
    }

    override fun remove(listener: AppLifeCycle.Listener) {
        listeners.remove(listener)
    }

    override fun inject() {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun release() {
        application.unregisterActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity) {
        // Don't care.
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // Don't care.
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Don't care.
    }

    override fun onActivityPaused(activity: Activity) {
        checkAppState?.cancel(true)
        checkAppState = null
        synchronized(runningActivities) { runningActivities.remove(activity) }
        checkAppState = asynchronicity.schedule(BackgroundCheckTask())
    }

    override fun onActivityStopped(activity: Activity) {
        // Don't care.
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Don't care.
    }

    override fun onActivityResumed(activity: Activity) {
        checkAppState?.cancel(true)
        checkAppState = null

        synchronized(runningActivities) {
            runningActivities.add(activity)
            // This return leaves onActivityResumed itself. Only the first resume after the
            // background state was set fires APP_SHIFTS_INTO_FOREGROUND, and it fires once.
            if (!appWasInBackground) return
            appWasInBackground = false
            listeners.notifyAll { it.onChanged(AppLifeCycle.Event.APP_SHIFTS_INTO_FOREGROUND) }
        }
    }

    /**
     * Marks the app as being in the background when no activity is running anymore.
     */
    inner class BackgroundCheckTask : Callable<Any?> {
        override fun call(): Any? {
            synchronized(runningActivities) {
                // Empty means no activity has resumed since the last pause. A resume that ran
                // before this check has already added itself, so the app then stays in the
                // foreground.
                if (runningActivities.isEmpty()) {
                    appWasInBackground = true;
                    listeners.notifyAll { it.onChanged(AppLifeCycle.Event.APP_SHIFTS_INTO_BACKGROUND) }
                }
            }
            return null
        }
    }

    companion object {
        const val APP_SHIFTS_TO_BACKGROUND_CHECK_DELAY_IN_MILLIS = 2000
    }
}
