package optional.sharing

import skeleton.ui.ErrorLogic

/** An error page has nothing to share: it drops the page's sharing data. */
class SharingErrorListener(private val sharingLogic: OptSharingLogic) : ErrorLogic.Listener {

    override fun onRetryRequested() {}

    override fun onErrorSet() = sharingLogic.clearSharingData()

    override fun onErrorCleared() {}
}
