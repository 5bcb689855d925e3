package optional.sharing

/** Hides the share button while a popup is open. */
class SharingPopupListener(private val sharingLogic: OptSharingLogic) : PopupLogic.Listener {

    override fun onPopupVisibilityChanged(visible: Boolean) = sharingLogic.setPopUpVisible(visible)
}
