/*
 * Top-level assortment screen: its tab key comes from a string resource, and setting up content
 * sends Refresh to the view model.
 */
package skeleton.assortment.ui

import extension.main.ToolbarContracts
import app.R

/**
 * Top level assortment screen.
 * */
class AssortmentTopLevelFragment : AssortmentBaseFragment(), ToolbarContracts.FragmentWithSearchBoxShown {

    override val tabKey: String
        get() = getString(R.string.navigation_assortment)

    override fun setupContent() {
        assortmentViewModel.onEvent(AssortmentContract.AssortmentEvent.Refresh)
    }
}
