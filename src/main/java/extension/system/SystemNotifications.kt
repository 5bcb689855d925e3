/*
 * Checks and cancels this app's notifications and opens the settings page for them.
 */
package extension.system

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import skeleton.system.Notifications

class SystemNotifications(private val context: Context) : Notifications {

    override fun areEnabled() = NotificationManagerCompat.from(context).areNotificationsEnabled()

    override fun cancelAll() = NotificationManagerCompat.from(context).cancelAll()

    /**
     * Opens the system settings page of this app's notifications.
     */
    override fun openSettings() {
        // The settings page reads the package extra to know which app to show.
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
