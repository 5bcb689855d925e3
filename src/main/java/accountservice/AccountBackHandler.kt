package accountservice

import extension.account.AccountServiceFragment
import skeleton.main.BackLogic
import skeleton.main.FragmentLogic

/**
 * Back on the account screen steps back inside its account page while that page can go back.
 */
class AccountBackHandler(private val fragmentLogic: FragmentLogic) : BackLogic.Handler {

    private val accountFragment get() = fragmentLogic.findTopFragment() as? AccountServiceFragment

    override fun handles(): Boolean = accountFragment?.canNavigateBack() ?: false

    override fun onBack() {
        accountFragment?.refreshAccountTab()
    }
}
