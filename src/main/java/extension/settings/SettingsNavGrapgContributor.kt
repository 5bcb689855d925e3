package extension.settings

import androidx.navigation.ActivityNavigator
import androidx.navigation.ActivityNavigatorDestinationBuilder
import androidx.navigation.NavGraphBuilder
import app.R
import com.ralnenix.ogkit.navigation.NavGraphContributor
import skeleton.settings.SettingsActivity

/***
 * The [NavGraphContributor] used to add the Settings to the navigation graph.
 */
class SettingsNavGrapgContributor : NavGraphContributor {

    override fun createNavGraphEntries(builder: NavGraphBuilder) {
        val settings = R.id.settings
        // R.id.settings must stay the id that HandleAppOpenSettingsLink navigates to, or its
        // links find no destination.
        val destination = ActivityNavigatorDestinationBuilder(builder.provider.getNavigator(ActivityNavigator::class.java), settings)
        destination.activityClass = SettingsActivity::class
        builder.destination(destination)
        builder.action(R.id.open_settings) { destinationId = settings }
    }
}
