/*
 * Shows one inbox message through the messaging library's message fragment, keeps the toolbar
 * title set while it is shown, and reports the message's opening and closing to InboxNavigation.
 * The three collaborators are fetched lazily from the global Koin context, so nothing is resolved
 * until a lifecycle callback first uses them. The title is set in onCreate, the opened report is
 * sent from onViewCreated only when the message is found, and the closed report is sent from
 * onDestroy in every case.
 */
package optional.airship.inbox.detail

import optional.airship.inbox.toInboxMessage
import android.os.Bundle
import android.view.View
import org.koin.core.context.GlobalContext
import com.urbanairship.messagecenter.MessageCenter
import com.urbanairship.messagecenter.MessageFragment
import app.R
import skeleton.system.ResourceData
import skeleton.ui.ToolbarLogic
import optional.inbox.InboxNavigation

class AirshipMessageFragment : MessageFragment() {

    /**
     * Each lazy getter throws IllegalStateException on first access if Koin has not been started,
     * instead of returning null.
     */
    private val inboxLogic: InboxNavigation by lazy {
        val koin = GlobalContext.getOrNull() ?: error("KoinApplication has not been started")
        koin.get(InboxNavigation::class)
    }
    private val toolbarLogic: ToolbarLogic by lazy {
        val koin = GlobalContext.getOrNull() ?: error("KoinApplication has not been started")
        koin.get(ToolbarLogic::class)
    }
    private val resourceData: ResourceData by lazy {
        val koin = GlobalContext.getOrNull() ?: error("KoinApplication has not been started")
        koin.get(ResourceData::class)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)

        toolbarLogic.setTitle(resourceData.getString(R.string.inbox_detail_title))
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs even when onMessageOpened was never called because the message lookup came
        // back empty.
        inboxLogic.onMessageClosed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An id that is not in the shared inbox yields null here, and then nothing is reported as
        // opened.
        val message = MessageCenter.shared().inbox.getMessage(messageId)?.toInboxMessage()
        message?.let {
            inboxLogic.onMessageOpened(it)
        }
    }

    companion object
}
