/*
 * Holds the toolbar title state for the account screen and relays refresh requests to whichever
 * Presentation is attached. The fragment attaches itself with present and detaches with clear;
 * while detached, title callbacks are dropped and requestRefresh does nothing. Each title change
 * goes through updateToolbarTitle, which either sets or clears the toolbar.
 */
package extension.account

import extension.main.ToolbarContracts
import app.R
import skeleton.system.Keyboard
import skeleton.system.ResourceData
import skeleton.ui.ToolbarLogic
import skeleton.util.Presentable

class AccountServiceLogic(
    private val keyboard: Keyboard,
    private val toolbarLogic: ToolbarLogic,
    private val resourceData: ResourceData,
) : Presentable<AccountServiceLogic.Presentation?>, ToolbarContracts.ShopPageTitleListener {

    interface Presentation {
        fun refreshContent()
    }

    private var shopPageTitle: String? = null
    var presentation: Presentation? = null
    /**
     * Exposes the attached presentation as the Presentable model.
     */
    override val model get() = presentation

    // region ShopPageTitleListener

    override fun onTitleChanged(title: String) {
        // Title changes are ignored while no presentation is attached.
        if (presentation == null) return
        shopPageTitle = title
        updateToolbarTitle()
    }

    // endregion

    fun hideKeyboard() {
        keyboard.hide()
    }

    fun showProfileTitle() {
        // Overwrites any shop title received earlier.
        shopPageTitle = resourceData.getString(R.string.navigation_profile)
        updateToolbarTitle()
    }

    fun requestRefresh() {
        presentation?.refreshContent()
    }

    fun clearShopPageTitle() {
        // Resets only the stored value; the toolbar keeps its current title until
        // updateToolbarTitle runs again.
        shopPageTitle = null
    }

    fun updateToolbarTitle() {
        // Null, empty or whitespace-only titles clear the toolbar; for example a title of two
        // spaces clears it rather than showing blanks.
        if (shopPageTitle.isNullOrBlank()) {
            toolbarLogic.clear()
        } else {
            // The non-null assertion holds because the blank check above also rejects null.
            toolbarLogic.setTitle(shopPageTitle!!)
        }
    }

    override fun present(model: Presentation?) {
        presentation = model
    }

    override fun clear() = present(null)
}
