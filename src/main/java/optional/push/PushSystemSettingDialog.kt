/*
 * Shows a dialog explaining push notifications, with one button that opens the system notification
 * settings through Notifications and a cancel button that only closes it.
 */
package optional.push

import app.R
import skeleton.misc.Dialogs
import skeleton.system.Notifications

class PushSystemSettingDialog(
    private val dialogs: Dialogs,
    private val notifications: Notifications,
) {

    fun show() {
        // When no builder is returned, the dialog is silently skipped.
        dialogs.createBuilder(null)?.run {
            setTitle(R.string.settings_push_notification_dialog_title)
            setMessage(R.string.settings_push_notification_dialog_message)
            setPositiveButton(
                R.string.settings_push_notification_dialog_to_settings
            ) { _, _ ->
                notifications.openSettings()
            }
            setNegativeButton(R.string.app_cancel) { _, _ -> }
            Dialogs.showDialog(this, dialogs)
        }
    }
}
