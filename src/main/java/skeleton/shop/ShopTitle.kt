/*
 * Acts as a back stack listener and picks the toolbar title for the shop page from the loaded url
 * and the title the page reports over the bridge. Updates are ignored while the last fragment
 * reported is not a ShopFragmentWithToolbar.
 */
package skeleton.shop

import androidx.fragment.app.Fragment
import extension.main.ToolbarContracts
import extension.main.ToolbarTitleMode
import extension.main.ToolbarTitleModeProvider
import app.R
import skeleton.main.BackStackLogic
import skeleton.system.ResourceData
import skeleton.ui.ToolbarLogic

class ShopTitle(
    private val shopLogic: ShopLogic,
    private val toolbarLogic: ToolbarLogic,
    private val resourceData: ResourceData,
    private val toolbarTitleModeProvider: ToolbarTitleModeProvider,
) : BackStackLogic.Listener {

    /**
     * Starts true so that titles apply before any back stack callback arrives. It is then set from
     * whichever fragment was last added or removed.
     */
    private var shopFragmentWithToolbarShowing: Boolean = true

    fun updateTitle(bridgeTitle: String?) {
        if (!shopFragmentWithToolbarShowing) {
            return
        }
        // The cart check comes before the wishlist check, so a url matching both gets the cart
        // title.
        if (shopLogic.isCartPage()) {
            toolbarLogic.setTitle(resourceData.getString(R.string.navigation_cart))
        } else if (shopLogic.isWishlistPage()) {
            toolbarLogic.setTitle(resourceData.getString(R.string.navigation_wishlist))
        } else {
            val isStartPage = shopLogic.isCurrentStartPage()
            if (isStartPage && (bridgeTitle == null || bridgeTitle.isBlank())) {
                toolbarLogic.update()
            } else if (toolbarTitleModeProvider.resolveTitleMode() != ToolbarTitleMode.BRIDGE) {
                toolbarLogic.update()
            } else if (bridgeTitle.isNullOrBlank() || bridgeTitle.equals("null", ignoreCase = true)) {
                if (bridgeTitle != null && bridgeTitle.isBlank()) {
                    // no title reported
                    return
                }
                toolbarLogic.clear()
            } else {
                toolbarLogic.setTitle(bridgeTitle)
            }
        }
    }

    fun hideTitle() {
        toolbarLogic.setTitleVisible(false)
    }

    override fun onFragmentAdded(fragment: Fragment?) {
        shopFragmentWithToolbarShowing = fragment is ToolbarContracts.ShopFragmentWithToolbar
    }

    override fun onFragmentRemoved(fragment: Fragment?) {
        shopFragmentWithToolbarShowing = fragment is ToolbarContracts.ShopFragmentWithToolbar
    }
}
