/*
 * Handles URLs that start with "tel:" by returning an action that passes the whole URL to
 * Intents.launch; any other URL yields null.
 */
package extension.shop

import skeleton.system.Intents
import com.ralnenix.ogkit.navigation.UrlAction
import com.ralnenix.ogkit.navigation.UrlHandler

class HandleTelUrlScheme(
    private val intents: Intents,
) : UrlHandler {

    override fun handleUrl(parameter: Map<String, String>, url: String, explicitTitle: String?) =
        if (url.startsWith("tel:")) UrlAction(url) { intents.launch(url) } else null
}
