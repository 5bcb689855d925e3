/*
 * Builds a settings screen from the providers of the Koin-resolved Settings. While resumed, it
 * passes stored-value changes on to the listeners. Preference dialogs go first to a matching
 * opener, then to DisplayablePreference.show, then to the library default. onResume may also open
 * the preference named by a navigation target argument.
 */
package extension.settings

import android.os.Bundle
import androidx.navigation.navArgs
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import org.koin.core.context.GlobalContext


import skeleton.log.Log
import skeleton.settings.Settings
import skeleton.settings.SettingsArgs
import skeleton.system.Storage
import skeleton.util.Strings

class ExtSettingsFragment : PreferenceFragmentCompat(), Storage.Listener {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Creates an empty screen only when none exists yet, so providers attach to an existing
        // root.
        if (preferenceScreen == null) {
            preferenceScreen = preferenceManager.createPreferenceScreen(requireContext())
        }
        settings.providers.also {
            it.forEach { provider ->
                try {
                    provider.attach(this)
                } catch (e: Throwable) {
                    Log.d(e, "provider %s failed - ignored", provider)
                }
            }
        }
    }

    override fun onChanged(s: String) {
        val preference = preferenceManager.preferenceScreen?.findPreference<Preference>(s)
                ?: return
        settings.dispatchToHandlers(this)
        // Reads the raw stored value for the key, which is null if it is absent.
        val value = preference.sharedPreferences?.getAll()?.get(s)
        Log.info("%s => %s", s, preference)
        Log.info("%s => %s", s, value)
        settings.listeners.also {
            // Each listener is isolated: one that throws is logged and the rest still run.
            it.forEach { listener ->
                try {
                    listener.onEvent(value, s)
                } catch (e: Throwable) {
                    Log.d(e,"listener %s failed - ignored", listener)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        settings.dispatchToHandlers(this)
        // Any failure while resolving the target is logged and ignored, so resume continues.
        try {
            val activity = requireActivity()
            val target = activity.navArgs<SettingsArgs>().value.target
            if (!Strings.isEmpty(target)) {
                val preference: Preference? = findPreference(target!!)
                if (preference != null) {
                    // Goes through the dialog listener, which the library sets to this fragment
                    // while it is started, so openers get the first claim.
                    preferenceManager.onDisplayPreferenceDialogListener?.onDisplayPreferenceDialog(preference)
                    // The extra is removed so a later resume does not reopen the same preference.
                    requireActivity().intent.removeExtra("target")
                } else {
                    Log.d(null, "unknown target ignored: %s", target)
                }
            }
        } catch (e: Throwable) {
            Log.d(e,"ignored")
        }
        storage.add(this)
    }

    override fun onPause() {
        storage.also {
            // Unregistered before super.onPause(), pairing with the add at the end of onResume().
            it.remove(this)
        }
        super.onPause()
    }

    override fun onDisplayPreferenceDialog(preference: Preference) {
        // The first opener whose key equals the preference key opens it, and handled is true only
        // if one matched.
        val handled = settings.openers.firstOrNull { it.getKey() == preference.key }?.apply {
            open(this@ExtSettingsFragment)
        } != null
        if (!handled) {
            if (preference is DisplayablePreference) {
                preference.show()
            } else {
                super.onDisplayPreferenceDialog(preference)
            }
        }
    }

    private val settings: Settings by lazy {
        // Resolved lazily on first use, and throws IllegalStateException if Koin has not been
        // started.
        val koin = GlobalContext.getOrNull() ?: error("KoinApplication has not been started")
        koin.get(Settings::class)
    }
    private val storage: Storage by lazy {
        val koin = GlobalContext.getOrNull() ?: error("KoinApplication has not been started")
        koin.get(Storage::class)
    }
}
