package optional.sharing

import skeleton.search.SearchOverlay

/** The search overlay covers the page like a popup while it is shown. */
class SearchStateSharingListener(private val popupLogic: PopupLogic) : SearchOverlay.SearchStateListener {

    override fun onShown() = popupLogic.setPopupVisible(true)

    override fun onHidden() = popupLogic.setPopupVisible(false)
}
