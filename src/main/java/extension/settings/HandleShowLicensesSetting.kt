/*
 * Shows an open-source licenses dialog built from the LicenseManager's notices. The dialog opens
 * either when the settings preference with this key is clicked (wired by handle) or when open is
 * called directly. Both paths end in showLicenses. It reads the library's stock close text and CSS
 * style, builds the dialog with full license text, and passes it to Dialogs for display.
 */
package extension.settings

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import de.psdev.licensesdialog.LicensesDialog
import app.R
import de.psdev.licensesdialog.model.Notices
import skeleton.misc.Dialogs
import skeleton.settings.Settings

internal class HandleShowLicensesSetting(
    private val dialogs: Dialogs,
    private val licenseManager: LicenseManager
) : Settings.Handler,
    Settings.PreferenceOpener {

    override fun handle(fragment: PreferenceFragmentCompat) {
        // If the screen has no preference with this key, no click handler is set. Returning true
        // marks the click as consumed.
        fragment.findPreference<Preference>(PREFERENCE_KEY)?.setOnPreferenceClickListener {
            showLicenses(fragment)
            true
        }
    }

    override fun open(fragment: PreferenceFragmentCompat) {
        showLicenses(fragment)
    }

    override fun getKey(): String = PREFERENCE_KEY

    fun showLicenses(fragment: PreferenceFragmentCompat) {
        // requireContext throws if the fragment is not attached, so this must run while the screen
        // is showing.
        val context: Context = fragment.requireContext()

        context.getString(de.psdev.licensesdialog.R.string.notices_title)
        val close: String = context.getString(de.psdev.licensesdialog.R.string.notices_close)
        val style: String = context.getString(de.psdev.licensesdialog.R.string.notices_default_style)
        // A null result makes the builder call below throw IllegalStateException before any dialog
        // exists.
        val notices: Notices? = licenseManager.getNotices()
        val name: String = context.getString(R.string.settings_open_source_licences)
        val dialog: AlertDialog = LicensesDialog.Builder(context)
            .setNotices(notices ?: throw IllegalStateException("Notices have to be provided, see setNotices"))
            .setShowFullLicenseText(true)
            .setNoticesCssStyle(style)
            .setTitle(name)
            .setCloseText(close)
            .build().create() as AlertDialog
        dialogs.show(dialog, null)
    }

    companion object {
        private const val PREFERENCE_KEY = "key_settings_open_source_licenses"
    }
}
