package extension.settings

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import factory.ListenersFactory
import lookup.ClassScanner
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
     * Listeners are found once, on first access, through ClassScanner; add and remove also trigger
     * this scan.
     */
    @Suppress("UNCHECKED_CAST")
    val listeners: Listeners<Listener> by lazy {
        val all = ClassScanner.getAll(Listener::class.java, gc.d_2.y().a.d)
        // keeps only the first occurrence of each listener
        val seen = HashSet<Any?>()
        val distinct = ArrayList<Any?>()
        for (item in all) {
            if (seen.add(item)) {
                distinct.add(item)
            }
        }
        val array = distinct.toArray(arrayOfNulls<Listener>(0))
        ListenersFactory.create(
            array,
            "null cannot be cast to non-null type kotlin.Array<T of kotlin.collections.ArraysKt__ArraysJVMKt.toTypedArray>",
            HandleVersionSetting::class.java,
            array
        ) as Listeners<Listener>
    }

    override fun setUp(fragment: PreferenceFragmentCompat) {
        // Without a preference with this key, no version text is shown and clicks are not
        // reported.
        fragment.findPreference<Preference>("key_settings_version")
            ?.apply {
                summary = getVersionText()
                setOnPreferenceClickListener {
                    // The version text is built again for each click.
                    listeners { it.onVersionClicked(getVersionText()) }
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
        buildConfiguration.getVersionName(),
        buildConfiguration.getVersionCode(),
        resourceData.getString(R.string.app_commit_id)
    )

    fun remove(listener: Listener) {
        listeners.remove(listener)
    }

    interface Listener {
        fun onVersionClicked(versionText: String?)
    }
}
