package extension.shop

import extension.main.ToolbarContracts
import extension.main.ToolbarTitleMode
import extension.main.ToolbarTitleModeProvider
import skeleton.shop.ShopEvents
import skeleton.shop.ShopEvents.PageEvent
import skeleton.shop.ShopTitle

/**
 * Sets the toolbar title when a page has finished, and again when the page sends its title over
 * the bridge (key `title`); in BRIDGE title mode the page title listeners get that title too.
 */
class ShopTitleUpdater(
    private val shopTitle: ShopTitle,
    private val toolbarTitleModeProvider: ToolbarTitleModeProvider,
    private val listeners: List<ToolbarContracts.ShopPageTitleListener>,
) : ShopEvents.PageEventListener, ShopEvents.BridgeEventListener {

    override fun onPageEvent(url: String, event: PageEvent) {
        if (event == PageEvent.FINISHED) shopTitle.updateTitle(null)
    }

    override fun onBridgeEvent(origin: String?, key: String?, value: String?) {
        if (key != "title") return
        shopTitle.updateTitle(value)
        if (toolbarTitleModeProvider.resolveTitleMode() == ToolbarTitleMode.BRIDGE) {
            listeners.forEach { it.onTitleChanged(value.orEmpty()) }
        }
    }
}
