/*
 * Builds a plain-text share chooser and starts it through the activity life cycle. Both public
 * methods use one private builder and differ only in whether a subject is given.
 */
package extension.system

import android.content.Context
import androidx.core.app.ShareCompat
import skeleton.system.ActivityLifeCycle
import skeleton.system.Sharing

/**
 * Shares plain text through the system's share chooser.
 */
class AndroidSharing(
    private val context: Context,
    private val activityLifeCycle: ActivityLifeCycle
) : Sharing {

    override fun shareText(text: String, chooserText: String) = share(null, text, chooserText)

    override fun shareTextWithSubject(subject: String, text: String, chooserText: String) = share(subject, text, chooserText)

    private fun share(subject: String?, text: String, chooserText: String) {
        // The chooser wraps the send intent, so the user picks a target each time under the
        // chooserText title.
        val chooser = ShareCompat.IntentBuilder(context)
            .setType("text/plain")
            .setSubject(subject)
            .setText(text)
            .setChooserTitle(chooserText)
            .createChooserIntent()
        activityLifeCycle.startActivity(chooser)
    }
}
