/*
 * Adds the inbox overview and detail fragments as destinations to the navigation graph being
 * built, so navigation can reach them by their ids.
 */
package to

import androidx.navigation.NavGraphBuilder
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorDestinationBuilder
import app.R
import com.ralnenix.ogkit.navigation.NavGraphContributor
import optional.inbox.detail.InboxDetailFragment
import optional.inbox.overview.InboxOverviewFragment

/** The inbox overview and detail screens in the navigation graph. */
class InboxState : NavGraphContributor {

    override fun createNavGraphEntries(builder: NavGraphBuilder) {
        // The fragment navigator comes from the builder's provider, so the destination uses the
        // same navigator as the rest of the graph.
        builder.destination(
            FragmentNavigatorDestinationBuilder(
                builder.provider.getNavigator(FragmentNavigator::class.java),
                R.id.inbox_overview,
                InboxOverviewFragment::class
            )
        )
        // The detail screen is added the same way under its own id.
        builder.destination(
            FragmentNavigatorDestinationBuilder(
                builder.provider.getNavigator(FragmentNavigator::class.java),
                R.id.inbox_detail,
                InboxDetailFragment::class
            )
        )
    }
}
