package routing

import androidx.fragment.app.Fragment
import com.ralnenix.ogkit.navigation.Navigator
import plugin.FragmentPlugin

/** Carries the navigator that the fragment's routes go through. */
class RoutePlugin(private val fragment: Fragment, val routeProvider: () -> Navigator) : FragmentPlugin
