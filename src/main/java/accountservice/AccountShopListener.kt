package accountservice

import extension.account.AccountServiceFragment
import skeleton.main.FragmentLogic
import skeleton.shop.ShopLogic

/**
 * When the shop goes back to its start page (for example after a login or logout), a shown account
 * screen reloads its account page.
 */
class AccountShopListener(private val fragmentLogic: FragmentLogic) : ShopLogic.Listener {

    override fun onLoadedUrlChanged(url: String) {}

    override fun onStartPageChanged(url: String) {
        (fragmentLogic.findTopFragment() as? AccountServiceFragment)?.refreshShop()
    }

    override fun onLoaded(url: String) {}

    override fun onUrlReset(url: String) {}
}
