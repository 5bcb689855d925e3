/*
 * UrlHandler that claims mailto URLs and returns a deferred action which opens a send intent
 * prefilled from the parsed URL.
 */
package extension.shop

import android.content.Intent
import android.net.MailTo
import skeleton.system.Intents
import com.ralnenix.ogkit.navigation.UrlAction
import com.ralnenix.ogkit.navigation.UrlHandler
import com.ralnenix.ogkit.navigation.UrlResult
import com.ralnenix.ogkit.navigation.UrlHandlerDefaults

class HandleMailToUrlScheme(private val intents: Intents) : UrlHandler {

    companion object {
        /**
         * Parses the URL with Android's MailTo and copies the recipient, body, subject and
         * optional CC into the intent extras; for example, a subject query parameter becomes
         * EXTRA_SUBJECT.
         */
        private fun launchMailIntent(it: HandleMailToUrlScheme, url: String) {
            val mailTo = MailTo.parse(url)
            val intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(mailTo.to))
            intent.putExtra(Intent.EXTRA_TEXT, mailTo.body)
            intent.putExtra(Intent.EXTRA_SUBJECT, mailTo.subject)
            // A missing CC stays null rather than becoming an array that holds null.
            intent.putExtra(Intent.EXTRA_CC, mailTo.cc?.let { cc -> arrayOf(cc) })
            intent.type = "message/rfc822"
            it.intents.startIntent(intent)
        }

    }


    override fun handleUrl(parameter: Map<String, String>, url: String, sources: String?): UrlResult? {
        // Non-mailto URLs return null so that other handlers can take them; the intent is launched
        // only when the returned action runs.
        if (!MailTo.isMailTo(url)) return null
        return UrlAction(url) { launchMailIntent(this, url) }
    }

    override fun canHandle(parameter: Map<String, String>?, url: String?) = UrlHandlerDefaults.canHandle(this, url, null, parameter)

    override fun priority(): Int = 0

    override fun isExclusive(): Boolean = false

}
