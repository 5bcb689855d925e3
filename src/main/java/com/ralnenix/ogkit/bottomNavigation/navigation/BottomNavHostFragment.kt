/*
 * Hosts a navigation graph built at runtime from every NavGraphContributor registered in Koin,
 * starting at a destination id stored in the fragment's arguments. create() puts the tab's id and
 * arguments into one Bundle. onCreate passes that Bundle to setupNavGraph, which builds the graph,
 * strips the start id and hands the rest to the NavController as the start destination's
 * arguments. Fade-through transitions are set for entering and leaving.
 */
package com.ralnenix.ogkit.bottomNavigation.navigation

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.NavGraphBuilder
import com.ralnenix.ogkit.navigation.NavGraphContributor
import com.google.android.material.transition.MaterialFadeThrough
import org.koin.android.ext.android.getKoin
import com.ralnenix.ogkit.navigation.UrlResult
import com.ralnenix.ogkit.web.WebFragmentArgs

internal class BottomNavHostFragment : NavHostFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing null makes setupNavGraph read the fragment arguments, never a saved state.
        setupNavGraph(savedInstanceState = null)

        enterTransition = MaterialFadeThrough()
        exitTransition = MaterialFadeThrough()
    }


    @Suppress("DEPRECATION") // getParcelable(String) is deprecated from API 33 on
    internal fun setupNavGraph(savedInstanceState: Bundle?) {
        val arguments = savedInstanceState ?: arguments
        if (arguments != null) {
            // getInt yields 0 when the key is absent.
            val startDestinationId = arguments.getInt("start_destination")
            val navGraphBuilder = NavGraphBuilder(navController.navigatorProvider, 0, startDestinationId)
            val markers = getKoin().getAll<NavGraphContributor>()
            // distinct() skips equal contributors, so their entries are not added twice.
            markers.distinct().forEach { it.createNavGraphEntries(navGraphBuilder) }

            val navGraph = navGraphBuilder.build()
            // Edits happen on a copy, so the fragment's own arguments keep the start id and the
            // original web args.
            val args = arguments.clone() as Bundle
            args.remove("start_destination")

            val webFragmentArgs = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable(
                    "webFragmentArgs",
                    WebFragmentArgs::class.java
                )
            } else {
                args.getParcelable<Parcelable>("webFragmentArgs") as? WebFragmentArgs
            }
            if (webFragmentArgs != null) {
                // The start destination always receives these args with isFromInbox set to false.
                args.putParcelable("webFragmentArgs", webFragmentArgs.copy(isFromInbox = false))
            }
            navController.setGraph(navGraph, args)
        }
    }

    companion object {
        /**
         * A host whose graph starts at the destination of [start] with its arguments.
         */
        fun create(start: UrlResult.Tab) = BottomNavHostFragment().apply {
            arguments = Bundle(start.args ?: Bundle()).apply { putInt("start_destination", start.id) }
        }
    }

}
