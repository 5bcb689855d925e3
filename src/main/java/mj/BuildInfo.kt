package mj

import skeleton.log.Log
import skeleton.misc.Crashlytics
import skeleton.system.BuildConfiguration

/**
 * No crash-reporting service is part of the app, so switching it only records the choice.
 */
class BuildInfo(private val buildConfiguration: BuildConfiguration) : Crashlytics {

    var enabled = false
        private set

    override fun enable() {
        enabled = true
        Log.info("crash reporting on (%s)", buildConfiguration.versionName)
    }

    override fun disable() {
        enabled = false
        Log.info("crash reporting off (%s)", buildConfiguration.versionName)
    }
}
