package extension.shop

import skeleton.system.Intents
import urlaction.UrlAction
import urlhandler.EventListener

class HandleSmsUrlScheme(
    private val intents: Intents,
) : EventListener {

    override fun handleUrl(parameter: Map<String, String>, url: String, explicitTitle: String?) =
        if (url.startsWith("sms://")) UrlAction(url) { intents.launch(url) } else null
}
