package extension.settings

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import de.psdev.licensesdialog.a_2
import app.R
import gj.b_2
import skeleton.misc.Dialogs
import skeleton.settings.Settings

/**
 * Shows the open source license notices in a dialog, both on a click on its preference and when
 * opened through its preference key.
 */
internal class HandleShowLicensesSetting(
    private val dialogs: Dialogs,
    private val licenseManager: LicenseManager
) : Settings.Handler,
    Settings.PreferenceOpener {

    override fun setUp(fragment: PreferenceFragmentCompat) {
        // If the fragment has no preference with this key, no click handling is installed.
        fragment.findPreference<Preference>(PREFERENCE_KEY)?.q0 {
            showLicenses(fragment)
            true
        }
    }

    override fun handle(fragment: PreferenceFragmentCompat) {
        showLicenses(fragment)
    }

    override fun preferenceKey(): String = PREFERENCE_KEY

    /**
     * The dialog is handed to Dialogs instead of being shown directly.
     */
    fun showLicenses(fragment: PreferenceFragmentCompat) {
        val context: Context = fragment.F()

        context.getString(de.psdev.licensesdialog.R.string.notices_title)
        val close: String = context.getString(de.psdev.licensesdialog.R.string.notices_close)
        val style: String = context.getString(de.psdev.licensesdialog.R.string.notices_default_style)
        val notices: b_2? = licenseManager.getNotices()
        val name: String = context.getString(R.string.settings_open_source_licences)
        val text = a_2.a_3.a(
            context,
            notices ?: throw IllegalStateException("Notices have to be provided, see setNotices"),
            true,
            style
        )
        val dialog: AlertDialog = a_2(context, text, name, close, 0, 0).a()
        dialogs.show(dialog, null)
    }

    companion object {
        private const val PREFERENCE_KEY = "key_settings_open_source_licenses"
    }
}
