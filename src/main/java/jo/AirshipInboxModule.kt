/*
 * Contributes one fragment destination, with the id airship_message, to whatever navigation graph
 * builder it is handed.
 */
package jo

import androidx.navigation.NavGraphBuilder
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorDestinationBuilder
import app.R
import com.ralnenix.ogkit.navigation.NavGraphContributor
import optional.airship.inbox.detail.AirshipMessageFragment

/** The message center's detail screen in the navigation graph. */
class AirshipInboxModule : NavGraphContributor {

    override fun createNavGraphEntries(builder: NavGraphBuilder) {
        // The destination uses the builder's own fragment navigator, so navigating to
        // R.id.airship_message in that graph opens AirshipMessageFragment.
        builder.destination(
            FragmentNavigatorDestinationBuilder(
                builder.provider.getNavigator(FragmentNavigator::class.java),
                R.id.airship_message,
                AirshipMessageFragment::class
            )
        )
    }
}
