/*
 * Decides, once app creation finishes, whether this launch is a fresh install or follows an
 * update, and notifies the matching listeners. Both listener sets are built lazily from every
 * matching binding in the global Koin container, and add and remove change them afterwards.
 * onPostCreate reads the stored build number and version name, writes back the current values, and
 * then compares against the old ones. On a fresh install nothing is stored yet, so only the
 * install callback fires and no update is reported.
 */
package skeleton.updates

import org.koin.core.context.GlobalContext
import skeleton.di.PostCreate
import skeleton.system.BuildConfiguration
import skeleton.system.Storage
import skeleton.util.Listeners

class UpdatesObserver(private val storage: Storage, private val buildConfiguration: BuildConfiguration):
    PostCreate {
    companion object {
        private const val UNDEFINED_VERSION_NAME = ""
        private const val UNDEFINED_BUILD_NUMBER = -1

        private const val FIRST_LAUNCH_KEY = "skeleton.main.SEEN_FIRST_LAUNCH"
        private const val VERSION_NAME = "version_name"
        private const val BUILD_NUMBER = "build_number"
    }

    // Registered update listeners, duplicates dropped
    @Suppress("UNCHECKED_CAST")
    private val updatesListeners: Listeners<UpdateDetector> by lazy {
        // This reads the global Koin context, so Koin must be started before the property is first
        // used, whether by onPostCreate, add or remove.
        val found = GlobalContext.get().getAll<UpdateDetector>()
        val seen = HashSet<Any?>()
        val distinct = ArrayList<Any?>()
        for (listener in found) {
            // HashSet.add returns false when an equal listener has already been seen, so each
            // listener is kept once, in the order it first appears.
            if (seen.add(listener)) {
                distinct.add(listener)
            }
        }
        Listeners(
            UpdateDetector::class.java,
            distinct.toArray(arrayOfNulls<UpdateDetector>(0))
        ) as Listeners<UpdateDetector>
    }

    // Registered fresh install listeners, duplicates dropped
    @Suppress("UNCHECKED_CAST")
    private val installListeners: Listeners<FreshInstallDetector> by lazy {
        val found = GlobalContext.get().getAll<FreshInstallDetector>()
        val seen = HashSet<Any?>()
        val distinct = ArrayList<Any?>()
        for (listener in found) {
            if (seen.add(listener)) {
                distinct.add(listener)
            }
        }
        Listeners(
            UpdateDetector::class.java,
            distinct.toArray(arrayOfNulls<FreshInstallDetector>(0))
        ) as Listeners<FreshInstallDetector>
    }

    override fun onPostCreate() {
        // Fires on the first launch only, before any version checks run; the key marks it seen.
        if (!storage.contains(FIRST_LAUNCH_KEY)) {
            installListeners.notifyAll { it.onFreshInstall() }
            storage.putBoolean(FIRST_LAUNCH_KEY, true)
        }

        val oldBuildNumber = storage.getInt(UNDEFINED_BUILD_NUMBER, BUILD_NUMBER)
        val oldVersionName = storage.getString(VERSION_NAME, UNDEFINED_VERSION_NAME)

        val currentBuildNumber = buildConfiguration.versionCode
        val currentVersionName = buildConfiguration.versionName

        // The current values are stored as the baseline for the next launch, so an update is told
        // once.
        if (oldBuildNumber != currentBuildNumber) {
            storage.putInt(currentBuildNumber, BUILD_NUMBER)
        }

        if (oldVersionName != currentVersionName)
            storage.putString(VERSION_NAME, currentVersionName)

        // The old values were read before the writes above. For example, a stored build of 41 and
        // a current build of 42 notifies the listeners. A stored build of -1 only notifies if the
        // stored name is non-empty and differs from the current name.
        if ((oldBuildNumber != UNDEFINED_BUILD_NUMBER && currentBuildNumber != oldBuildNumber)
            || (oldVersionName ?: UNDEFINED_VERSION_NAME).let { it != UNDEFINED_VERSION_NAME && currentVersionName != it }) {
            updatesListeners.notifyAll { it.onUpdate() }
        }
    }

    fun add(listener: UpdateDetector) {
        updatesListeners.add(listener)
    }

    fun remove(listener: UpdateDetector) {
        updatesListeners.remove(listener)
    }

    fun add(listener: FreshInstallDetector) {
        installListeners.add(listener)
    }

    fun remove(listener: FreshInstallDetector) {
        installListeners.remove(listener)
    }

    interface UpdateDetector {
        /**
         * A method called when an update is detected.
         */
        fun onUpdate()
    }

    interface FreshInstallDetector {
        /**
         * A method called when a fresh installation is detected.
         */
        fun onFreshInstall()
    }
}
