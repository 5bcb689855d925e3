/*
 * Turns links that start with the open-settings prefix into navigation to the settings
 * destination. It carries the rest of the link as the settings path. Any other link yields null,
 * leaving it to other handlers.
 */
package extension.settings

import androidx.core.os.bundleOf
import com.ralnenix.ogkit.navigation.UrlHandlerDefaults
import app.R
import com.ralnenix.ogkit.navigation.UrlHandler
import com.ralnenix.ogkit.navigation.UrlResult
import skeleton.settings.SettingsArgs

internal class HandleAppOpenSettingsLink : UrlHandler {

    override fun handleUrl(parameter: Map<String, String>, url: String, extra: String?): UrlResult? {
        return if (url.startsWith(prefix)) {
            // Opens the settings screen with the part of the link after the prefix as settings path
            val args = SettingsArgs(url.substring(prefix.length).removePrefix("/"))
            UrlResult.Navigate(R.id.settings, bundleOf("SettingsActivityArgs" to args), url, true)
        } else {
            null
        }
    }

    override fun priority(): Int = 0

    override fun isExclusive(): Boolean = false

    /**
     * Delegates to UrlHandlerDefaults with this handler and no extra value.
     */
    override fun canHandle(parameter: Map<String, String>?, url: String?): Boolean =
        UrlHandlerDefaults.canHandle(this, url, null, parameter)

    companion object {
        private const val prefix = "app://openSettings"
    }
}
