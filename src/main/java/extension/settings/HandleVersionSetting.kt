package extension.settings

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import org.koin.core.context.GlobalContext
import app.R
import skeleton.settings.Settings
import skeleton.system.BuildConfiguration
import skeleton.system.ResourceData
import skeleton.util.Listeners

/**
 * Shows the version text on the preference with the key `key_settings_version` and notifies the [Listener]s
 * when it is clicked.
 */
class HandleVersionSetting(
    private val buildConfiguration: BuildConfiguration,
    private val resourceData: ResourceData
) : Settings.Handler {

    /**
     * Listeners are found once, on first access, from Koin; add and remove also trigger
     * this scan.
     */
    @Suppress("UNCHECKED_CAST")
    val listeners: Listeners<Listener> by lazy {
        val all = GlobalContext.get().getAll<Listener>()
        // keeps only the first occurrence of each listener
        val seen = HashSet<Any?>()
        val distinct = ArrayList<Any?>()
        for (item in all) {
            if (seen.add(item)) {
                distinct.add(item)
            }
        }
        Listeners(
            HandleVersionSetting::class.java,
            distinct.toArray(arrayOfNulls<Listener>(0))
        ) as Listeners<Listener>
    }

    override fun handle(fragment: PreferenceFragmentCompat) {
        // Without a preference with this key, no version text is shown and clicks are not
        // reported.
        fragment.findPreference<Preference>("key_settings_version")
            ?.apply {
                summary = getVersionText()
                setOnPreferenceClickListener {
                    // The version text is built again for each click.
                    listeners.notifyAll { it.onVersionClicked(getVersionText()) }
                    true
                }
            }
    }

    fun add(listener: Listener) {
        listeners.add(listener)
    }

    /**
     * For version name "1.2.0", code 42 and commit id "abc123" this gives "1.2.0 (42, abc123)".
     */
    fun getVersionText() = String.format(
        "%s (%d, %s)",
        buildConfiguration.versionName,
        buildConfiguration.versionCode,
        resourceData.getString(R.string.app_commit_id)
    )

    fun remove(listener: Listener) {
        listeners.remove(listener)
    }

    interface Listener {
        fun onVersionClicked(versionText: String?)
    }
}
