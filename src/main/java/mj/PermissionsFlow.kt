package mj

import android.content.Context
import skeleton.misc.PermissionRequester
import skeleton.system.ActivityLifeCycle
import skeleton.system.Intents

/**
 * The PermissionRequester bound by the misc module; the interface declares no members.
 */
class PermissionsFlow(context: Context, activityLifeCycle: ActivityLifeCycle, intents: Intents) : PermissionRequester
