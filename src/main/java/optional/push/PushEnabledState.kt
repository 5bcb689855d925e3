/*
 * Holds the user's push opt-in. isEnabled derives it from the push feature flag, from whether a
 * choice was stored and from the stored choice. enable and disable persist a choice and then
 * notify listeners. Listeners come lazily from Koin with duplicates dropped, and add and remove
 * act on that list.
 */
package optional.push

import org.koin.core.context.GlobalContext
import skeleton.Priority
import skeleton.config.AppConfig
import skeleton.system.Storage
import skeleton.util.Listeners

@Priority(Priority.Value.EARLY)
class PushEnabledState(
    private val appConfig: AppConfig,
    private val storage: Storage,
) {

    interface Listener {
        fun onPushEnabled()
        fun onPushDisabled()
    }

    // registered listeners, each instance only once
    private val listeners = lazy {
        val found = GlobalContext.get().getAll<Listener>()
        val seen = HashSet<Any?>()
        val unique = ArrayList<Listener>()
        for (listener in found) {
            if (seen.add(listener)) {
                unique.add(listener)
            }
        }
        Listeners(PushEnabledState::class.java, unique.toTypedArray())
    }

    fun add(listener: Listener) {
        listeners.value.add(listener)
    }

    fun remove(listener: Listener) {
        listeners.value.remove(listener)
    }

    val isFeatureAvailable: Boolean
        get() = appConfig.getFeature("push")

    /**
     * With the push feature off the result is false whatever is stored. With it on but no choice
     * recorded, the install default from config decides. After enable, disable or saveConsent has
     * run, the stored setting decides.
     */
    val isEnabled: Boolean
        get() = when {
            isFeatureAvailable.not() -> false
            // the user has not chosen yet: fall back to the install default
            storage.getBoolean(KEY_PUSH_OPT_IN_STATE_GIVEN, false).not() ->
                appConfig.getBoolean("feature.push.install_default_opt_in")

            else -> storage.getBoolean(KEY_SETTINGS_PUSH_NOTIFICATION, false)
        }

    /**
     * Storage is written before listeners run, so a listener reading isEnabled already sees the
     * new choice.
     */
    fun disable() {
        saveConsent(false)
        listeners.value.notifyAll { it.onPushDisabled() }
    }

    /**
     * Setting the opt-in-given flag is what moves isEnabled off the install default. The value
     * goes under two keys along with the time of the choice. Called directly, this stores the
     * choice without notifying listeners.
     */
    fun saveConsent(value: Boolean) {
        storage.apply {
            savePushConsentDate(System.currentTimeMillis())
            putBoolean(KEY_PUSH_USER_CONSENT_STATE, value)
            putBoolean(KEY_SETTINGS_PUSH_NOTIFICATION, value)
            putBoolean(KEY_PUSH_OPT_IN_STATE_GIVEN, true)
        }
    }

    fun enable() {
        saveConsent(true)
        listeners.value.notifyAll { it.onPushEnabled() }
    }

    companion object {
        const val KEY_PUSH_OPT_IN_STATE_GIVEN = "optional.push.opt_in_state_given"
        const val KEY_PUSH_USER_CONSENT_STATE = "optional.push.user_consent_state"
        const val KEY_PUSH_USER_CONSENT_DATE = "optional.push.user_consent_date"

        // key in the settings
        const val KEY_SETTINGS_PUSH_NOTIFICATION = "key_settings_push_notification"
    }
}
