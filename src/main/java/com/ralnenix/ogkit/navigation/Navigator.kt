package com.ralnenix.ogkit.navigation

import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import org.koin.core.context.GlobalContext
import skeleton.system.ActivityLifeCycle

/**
 * Turns URLs into results with the URL handlers, lowest priority value first (so a TERMINAL
 * fallback comes last, as in the app's component order), and carries results out
 * in the current activity: a [UrlAction] runs with it, a [NavigationActivity] handles the others.
 */
class Navigator(private val activityLifeCycle: ActivityLifeCycle) {

    /**
     * The result of the first handler that can handle [url]; null when none can.
     */
    fun resolveUrl(url: String): UrlResult? =
        GlobalContext.get().getAll<UrlHandler>().distinct().sortedBy { it.priority() }
            .firstNotNullOfOrNull { if (it.canHandle(emptyMap(), url)) it.handleUrl(emptyMap(), url, null) else null }

    fun navigate(url: String) {
        resolveUrl(url)?.let { navigate(it) }
    }

    fun navigate(result: UrlResult) {
        val activity = activityLifeCycle.currentActivity ?: return
        if (result is UrlAction) result.action(activity) else (activity as? NavigationActivity)?.handleNavigation(result)
    }

    /** Pops the back stack of the current activity's navigation host down to [destinationId]. */
    fun popBackStackTo(destinationId: Int) {
        val activity = activityLifeCycle.currentActivity as? FragmentActivity ?: return
        (activity.supportFragmentManager.primaryNavigationFragment as? NavHostFragment)?.navController?.popBackStack(destinationId, false)
    }
}
