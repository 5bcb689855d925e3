package optional.sharing

import app.R
import skeleton.system.ResourceData
import skeleton.system.Sharing

/** Shares the page's link with its title as the subject, under the app's chooser title. */
class ResourceSharingListener(private val sharing: Sharing, private val resourceData: ResourceData) : OptSharingLogic.Listener {

    override fun onShare(sharingData: SharingData?) {
        val title = sharingData?.title ?: return
        val link = sharingData.link ?: return
        sharing.shareTextWithSubject(title, link, resourceData.getString(R.string.sharing_chooser_title))
    }
}
