/*
 * Opens the Airship channel id dialog after repeated taps on the version setting, gated by an app
 * config flag that defaults to true.
 */
package optional.airship

import extension.settings.HandleVersionSetting
import skeleton.config.AppConfig

class OptAirshipChannelIdDialogDispatcher(private val appConfig: AppConfig,
                                          private val optAirshipChannelIdDialog: OptAirshipChannelIdDialog) : HandleVersionSetting.Listener {

    private var counter = 0

    override fun onVersionClicked(versionText: String?) {
        if (appConfig.getBoolean("airship_channel_id_dialog", true)) {
            if (counter >= DIALOG_DELAY) {
                optAirshipChannelIdDialog.show()
                counter = 0
            }
        }
        // The counter grows on every tap, even with the flag off; the dialog opens on the 9th tap,
        // then resets to 0 and reaches 1 here, so it reopens on the 17th.
        counter++
    }

    companion object {
        private const val DIALOG_DELAY = 8
    }
}
