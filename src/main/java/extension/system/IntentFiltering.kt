package extension.system

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo

/**
 * Finds the activities of other apps that take an intent; the excluded packages (by default this
 * app and its beta and debug variants) are left out, so an intent never comes back to this app.
 */
class IntentFiltering(private val context: Context) {

    var excludedPackages: List<String> = defaultExcludedPackages()

    fun defaultExcludedPackages() = context.packageName.let { listOf(it, "$it.beta", "$it.debug") }

    /**
     * The targets for [intent] less [blacklist]; those whose package is in [priority] come first,
     * in its order.
     */
    fun filter(intent: Intent, blacklist: List<String> = excludedPackages, priority: List<String> = emptyList()): List<ResolveInfo> =
        context.packageManager.queryIntentActivities(intent, 0)
            .filter { it.activityInfo.packageName !in blacklist }
            .sortedBy { priority.indexOf(it.activityInfo.packageName).let { index -> if (index < 0) priority.size else index } }
}
