package mj

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import skeleton.misc.Dialogs
import skeleton.system.ActivityLifeCycle
import skeleton.system.Scheduling

/**
 * Builds dialogs on the given activity, else on the current one, and shows them on the UI thread.
 */
class ActivityResources(
    private val activityLifeCycle: ActivityLifeCycle,
    private val scheduling: Scheduling,
) : Dialogs {

    override fun createBuilder(activity: Activity?): AlertDialog.Builder =
        AlertDialog.Builder(activity ?: activityLifeCycle.currentActivity)

    override fun show(dialog: AlertDialog, onShown: ((AlertDialog) -> Unit)?) {
        scheduling.runOnMainThread {
            dialog.show()
            onShown?.invoke(dialog)
        }
    }
}
