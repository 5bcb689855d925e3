/*
 * Adds the assortment's two fragment destinations to a navigation graph being built: the top level
 * under R.id.assortment and an entry page under R.id.assortment_entry.
 */
package converter

import androidx.navigation.NavGraphBuilder
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorDestinationBuilder
import app.R
import com.ralnenix.ogkit.navigation.NavGraphContributor
import skeleton.assortment.ui.AssortmentPageFragment
import skeleton.assortment.ui.AssortmentTopLevelFragment

/** The assortment's destinations: the tab's top level and the page of an entry. */
class AssortmentNavigationApiSpecificConverter : NavGraphContributor {
    override fun createNavGraphEntries(builder: NavGraphBuilder) {
        // The graph's navigator provider must already hold a FragmentNavigator, or getNavigator
        // throws.
        val fragments = builder.provider.getNavigator(FragmentNavigator::class.java)
        builder.destination(FragmentNavigatorDestinationBuilder(fragments, R.id.assortment, AssortmentTopLevelFragment::class))
        builder.destination(FragmentNavigatorDestinationBuilder(fragments, R.id.assortment_entry, AssortmentPageFragment::class))
    }
}
