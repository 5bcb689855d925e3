package mj

import skeleton.di.PostCreate
import skeleton.misc.Crashlytics
import skeleton.system.Storage

/**
 * Switches crash reporting with the user's stored tracking choice for it
 * ("key_crashlytics_tracking_state"), at start and on each change.
 */
class StorageCrashReporter(
    private val storage: Storage,
    private val crashlytics: Crashlytics,
) : Storage.Listener, PostCreate {

    override fun onPostCreate() = apply()

    override fun onChanged(key: String) {
        if (key == KEY) apply()
    }

    private fun apply() = if (storage.getBoolean(KEY, false)) crashlytics.enable() else crashlytics.disable()

    companion object {
        private const val KEY = "key_crashlytics_tracking_state"
    }
}
