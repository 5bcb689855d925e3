/*
 * Accepts every URL, since handleUrl never returns null, and turns it into an action that asks the
 * user to confirm leaving the app. Confirming posts the launch through MainLifeCycle, and
 * cancelling does nothing. When createBuilder returns null, no dialog is shown and the URL is
 * never launched.
 */
package extension.shop

import app.R
import skeleton.Priority
import skeleton.main.MainLifeCycle
import skeleton.misc.Dialogs
import skeleton.system.Intents
import com.ralnenix.ogkit.navigation.UrlAction
import com.ralnenix.ogkit.navigation.UrlHandler

@Priority(Priority.Value.TERMINAL)
class WhenLeavingAppHandler(
    private val dialogs: Dialogs,
    private val mainLifeCycle: MainLifeCycle,
    private val intents: Intents,
) : UrlHandler {

    override fun priority() = Priority.Value.TERMINAL.value

    override fun handleUrl(parameter: Map<String, String>, url: String, explicitTitle: String?) =
        UrlAction(url) {
            dialogs.createBuilder(it)?.apply {
                setMessage(R.string.app_leaving)
                setPositiveButton(R.string.app_forward) { _, _ ->
                    mainLifeCycle.post {
                        intents.launch(url)
                    }
                }
                setNegativeButton(R.string.app_cancel, null)
            }?.let { dialogs.show(it.create(), null) }
        }

}
