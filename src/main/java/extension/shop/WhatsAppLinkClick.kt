package extension.shop

import app.R
import skeleton.system.Intents
import skeleton.system.Toast
import com.ralnenix.ogkit.navigation.UrlAction
import com.ralnenix.ogkit.navigation.UrlHandler

class WhatsAppLinkClick(
    private val intents: Intents,
    private val toast: Toast,
) : UrlHandler {

    /**
     * Null for other URLs lets other handlers try them.
     */
    override fun handleUrl(parameter: Map<String, String>, url: String, explicitTitle: String?) =
        if (url.startsWith("whatsapp://")) {
            UrlAction(url) {
                // A false result from launch is taken as the app being unavailable and shows a
                // long toast instead.
                if (!intents.launch(url)) {
                    toast.showResourceLong(R.string.app_whats_app_missing)
                }
            }
        } else null
}
