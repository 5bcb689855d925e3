/*
 * Drives navigation for an activity that holds one NavHostFragment stack. A Navigate result pushes
 * its destination, with slide animations when it is animated. A Restart result clears the intent
 * data, rebuilds the graph starting at the given destination and recreates the activity. Any other
 * result goes to the parent class. The graph is assembled from the NavGraphContributor instances
 * registered in Koin's global context.
 */
package com.ralnenix.ogkit.navigation

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import org.koin.core.context.GlobalContext
import app.R

abstract class SingleStackNavigationActivity : NavigationActivity() {

    abstract val startDestinationId: Int

    abstract val navHost: NavHostFragment

    final override fun handleNavigation(navigation: UrlResult) {
        when (navigation) {
            is UrlResult.Navigate -> {
                // With -1 for every value, NavOptions sets no animation, which is what a
                // non-animated Navigate gets.
                var enterAnim = -1
                var exitAnim = -1
                var popEnterAnim = -1
                var popExitAnim = -1

                if (navigation.isAnimated) {
                    enterAnim = R.anim.slide_in_left
                    exitAnim = R.anim.slide_out_right
                    popEnterAnim = R.anim.slide_in_right
                    popExitAnim = R.anim.slide_out_left
                }

                val navOptions = NavOptions.Builder()
                    .setEnterAnim(enterAnim)
                    .setExitAnim(exitAnim)
                    .setPopEnterAnim(popEnterAnim)
                    .setPopExitAnim(popExitAnim)
                    .build()

                navHost.navController.navigate(
                    navigation.destinationId,
                    navigation.args,
                    navOptions
                )
            }
            is UrlResult.Restart -> {
                // Clears the URI so it is not kept on the intent that the recreated activity
                // reads.
                intent.data = null
                setStartDestination(
                    navigation.navigate.destinationId,
                    navigation.navigate.args
                )
                recreate()
            }
            else -> {
                super.handleNavigation(navigation)
            }
        }
    }

    fun setStartDestination(startDestinationId: Int, bundle: Bundle?) {
        val navController = navHost.navController
        val graph = NavGraphBuilder(navController.navigatorProvider, 0, startDestinationId)

        with(graph) {
            // Only the first instance of each NavGraphContributor class configures the graph, so the
            // same module type never runs twice.
            GlobalContext.get().getAll<NavGraphContributor>()
                .distinctBy { it::class }
                .forEach { m ->
                    m.createNavGraphEntries(this)
                }
        }

        // The bundle becomes the start destination's arguments; onCreate passes null.
        navController.setGraph(graph.build(), bundle)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // startDestinationId is read here, so subclasses must be able to supply it during
        // onCreate.
        setStartDestination(startDestinationId, null)
    }
}
