/*
 * Shows a dialog with the Airship channel id and a copy button, but only when the push provider is
 * enabled.
 */
package optional.airship

import app.R
import skeleton.misc.Dialogs
import skeleton.system.Clipboard

class OptAirshipChannelIdDialog(private val clipboard: Clipboard, private val dialogs: Dialogs, private val provider: OptAirshipPushProvider) {
    fun show() {
        if (!provider.isEnabled) return
        // A null builder means no dialog is shown.
        dialogs.createBuilder(null)?.let { builder ->
            builder.setMessage(provider.channelId)
            builder.setPositiveButton(R.string.settings_action_copy) { _, _ -> this@OptAirshipChannelIdDialog.copyChannelId() }
            Dialogs.showDialog(builder, dialogs)
        }
    }

    private fun copyChannelId() {
        // A null channel id copies an empty string instead.
        clipboard.copyText("Channel Id", provider.channelId ?: "")
    }
}
