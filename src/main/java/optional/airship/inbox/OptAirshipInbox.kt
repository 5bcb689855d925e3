package optional.airship.inbox

import com.urbanairship.UAirship
import com.urbanairship.messagecenter.InboxListener
import com.urbanairship.messagecenter.Message
import com.urbanairship.messagecenter.MessageCenter
import optional.inbox.Inbox
import optional.inbox.InboxMessage
import optional.inbox.InboxMessageButton
import optional.inbox.InboxMessageImage
import optional.inbox.InboxUpdater
import optional.inbox.InboxUserUpdates

/**
 * Feeds the app's inbox from Airship's message center: its messages and unread count after each fetch or change,
 * and the user's reads and deletions back to it.
 */
class OptAirshipInbox(private val inbox: Inbox) : InboxUpdater.Listener, InboxUserUpdates.Listener, InboxListener {

    private var listening = false

    override fun onInboxUpdated() {
        UAirship.shared {
            if (!listening) {
                listening = true
                MessageCenter.shared().inbox.addListener(this)
            }
            MessageCenter.shared().inbox.fetchMessages { success ->
                if (success) publish() else inbox.notifyError(AirshipInboxError())
            }
        }
    }

    private fun publish() {
        val messageCenterInbox = MessageCenter.shared().inbox
        inbox.updateMessages(ArrayList(messageCenterInbox.getMessages().map { it.toInboxMessage() }))
        inbox.updateBadgeCount(messageCenterInbox.getUnreadCount())
    }

    override fun onMessageRead(inboxMessage: InboxMessage) {
        MessageCenter.shared().inbox.markMessagesRead(setOf(inboxMessage.id))
    }

    override fun onMessageDeleted(inboxMessage: InboxMessage) {
        MessageCenter.shared().inbox.deleteMessages(setOf(inboxMessage.id))
    }

    override fun onInboxRefreshed() = onInboxUpdated()

    override fun onMessageReceived(inboxMessage: InboxMessage) = Unit

    override fun onMessageUpdated(inboxMessage: InboxMessage) = Unit

    override fun onMessageArchived(inboxMessage: InboxMessage) = Unit

    /** A failed fetch of the message center. */
    class AirshipInboxError : Inbox.InboxError {
        override fun onFailure() = Unit
    }
}

/**
 * The app's form of a message center message; sender, summary, body, image ("image_url", "image_position" top or
 * bottom) and button ("button_label", "button_url") come from its extras.
 */
fun Message.toInboxMessage(): InboxMessage {
    val imageUrl = extras["image_url"]
    val buttonLabel = extras["button_label"]
    val buttonUrl = extras["button_url"]
    return InboxMessage(
        id = messageId,
        sender = extras["sender"].orEmpty(),
        title = title,
        summary = extras["summary"].orEmpty(),
        body = extras["body"].orEmpty(),
        date = sentDate,
        isRead = isRead,
        image = imageUrl?.let { InboxMessageImage(it, extras["image_position"] != "bottom") },
        button = if (buttonLabel != null && buttonUrl != null) InboxMessageButton(buttonLabel, buttonUrl) else null,
    )
}
