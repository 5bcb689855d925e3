package extension.misc

import android.content.Context
import android.content.Intent
import org.koin.core.context.GlobalContext
import skeleton.misc.RestartApplication
import skeleton.system.ActivityLifeCycle
import skeleton.system.Scheduling
import skeleton.util.Listeners

/**
 * Listeners are notified right away, but the relaunch runs after DELAY_MILLIS_RESTART, while this
 * process is still alive.
 */
public class ExtRestartApplication(
    private val scheduling: Scheduling,
    private val activityLifeCycle: ActivityLifeCycle,
    private val context: Context
) : RestartApplication {

    // all registered listeners, without duplicates
    private val listeners: Listeners<RestartApplication.Listener> by lazy {
        // Built on first restart, add or remove; an entry is kept only when seen.add accepts it
        // into seen, so repeated instances are dropped.
        val all = GlobalContext.get().getAll<RestartApplication.Listener>()
        val seen = HashSet<Any?>()
        val unique = all.filter { seen.add(it) }
        Listeners<RestartApplication.Listener>(RestartApplication::class.java, unique.toTypedArray())
    }

    override fun restart() {
        listeners.notifyAll { it.onRestart() }
        scheduling.runDelayed(DELAY_MILLIS_RESTART, Runnable { relaunchApp(this) })
    }

    override fun add(listener: RestartApplication.Listener) {
        listeners.add(listener)
    }

    override fun remove(listener: RestartApplication.Listener) {
        listeners.remove(listener)
    }

    public companion object {

        private const val DELAY_MILLIS_RESTART = 400L

        /**
         * The process is always terminated, even when no launch intent exists and nothing is
         * relaunched.
         */
        private fun relaunchApp(app: ExtRestartApplication) {
            // close all previous activities
            app.activityLifeCycle.currentActivity?.finishAffinity()

            // relaunch application
            val intent = app.context.packageManager.getLaunchIntentForPackage(app.context.packageName)
            if (intent != null) {
                // Required when starting an activity from a non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                app.context.startActivity(intent)
            }

            // terminate the current process
            System.exit(0)
        }
    }
}
