package mj

import skeleton.system.ActivityLifeCycle
import skeleton.system.Intents

/**
 * Registered on its own by the misc module; nothing asks it for any work.
 */
class IntentLauncher(intents: Intents, activityLifeCycle: ActivityLifeCycle)
