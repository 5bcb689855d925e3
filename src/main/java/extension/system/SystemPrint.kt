/*
 * Starts printing through the PrintManager of the current activity, or logs the title and drops
 * the job when there is no activity.
 */
package extension.system

import android.content.Context
import android.print.PrintDocumentAdapter
import android.print.PrintManager
import skeleton.log.Log
import skeleton.system.ActivityLifeCycle
import skeleton.system.Print

/**
 * Printing needs an activity, so the job is started from the current one.
 */
class SystemPrint(private val activityLifeCycle: ActivityLifeCycle) : Print {

    override fun print(title: String, printAdapter: PrintDocumentAdapter) {
        val activity = activityLifeCycle.currentActivity
        // In this case the adapter is never used and nothing reports back to the caller.
        if (activity == null) {
            Log.d(null, "no activity for printing %s - ignored", title)
            return
        }
        (activity.getSystemService(Context.PRINT_SERVICE) as PrintManager).print(title, printAdapter, null)
    }
}
