package deeplinks

import androidx.fragment.app.Fragment
import com.ralnenix.ogkit.navigation.Navigator
import plugin.FragmentPlugin

/** Carries the navigator that the fragment's deep links go to. */
class DeeplinkPlugin(private val fragment: Fragment, val deeplinkBroker: () -> Navigator) : FragmentPlugin
