/*
 * Maps the overview URL to the inbox overview destination with an empty bundle; every other URL
 * returns null.
 */
package vo

import android.os.Bundle
import app.R
import com.ralnenix.ogkit.navigation.UrlHandler
import com.ralnenix.ogkit.navigation.UrlResult

/** `app://inbox/overview` opens the inbox overview. */
class InboxRepository : UrlHandler {

    override fun handleUrl(parameter: Map<String, String>, url: String, referrer: String?): UrlResult? =
        if (url.startsWith(OVERVIEW_URL, true)) UrlResult.Navigate(R.id.inbox_overview, Bundle(), url) else null

    companion object {
        const val OVERVIEW_URL = "app://inbox/overview"
    }
}
