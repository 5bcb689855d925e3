package extension.settings

import androidx.navigation.a_2
import androidx.navigation.b_2
import androidx.navigation.q_2
import app.R
import com.ralnenix.ogkit.navigation.NavGraphContributor
import skeleton.settings.SettingsActivity

/***
 * The [NavGraphContributor] used to add the Settings to the navigation graph.
 */
class SettingsNavGrapgContributor : NavGraphContributor {

    override fun createNavGraphEntries(builder: q_2) {
        val settings = R.id.settings
        // R.id.settings must stay the id that HandleAppOpenSettingsLink navigates to, or its
        // links find no destination.
        val destination = b_2(builder.g.c(a_2::class.java), settings)
        destination.g = SettingsActivity::class
        builder.d(destination)
        builder.a({}, R.id.open_settings)
    }
}
