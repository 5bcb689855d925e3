package mj

import skeleton.misc.FinishApplication
import skeleton.system.ActivityLifeCycle

/**
 * The FinishApplication bound by the misc module; the interface declares no members.
 */
class ActivityObserver(activityLifeCycle: ActivityLifeCycle) : FinishApplication
