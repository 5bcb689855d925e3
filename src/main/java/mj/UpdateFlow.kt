package mj

import android.content.Context
import skeleton.config.AppConfig
import skeleton.misc.Bouncer
import skeleton.system.ActivityLifeCycle
import skeleton.system.BuildConfiguration
import skeleton.system.Storage

/**
 * The Bouncer bound by the misc module; Bouncer declares no members, so there is nothing to run.
 */
class UpdateFlow(
    context: Context,
    buildConfiguration: BuildConfiguration,
    appConfig: AppConfig,
    storage: Storage,
    activityLifeCycle: ActivityLifeCycle,
) : Bouncer
