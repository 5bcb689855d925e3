package optional.inbox

import com.ralnenix.ogkit.navigation.Navigator

/**
 * Follows the message shown in a detail screen: opening it marks it read, and its links go through the
 * navigator. A shown message that leaves the inbox is let go.
 */
class InboxNavigation(
    private val navigator: Navigator,
    private val userUpdates: InboxUserUpdates,
    private val inbox: Inbox,
) : Inbox.Listener {

    var current: InboxMessage? = null
        private set

    fun open(url: String, message: InboxMessage) {
        navigator.navigate(url)
    }

    fun attach(message: InboxMessage) = onMessageOpened(message)

    fun detach() = onMessageClosed()

    fun onMessageOpened(message: InboxMessage) {
        current = message
        if (!message.isRead) userUpdates.markAsRead(message.id)
    }

    fun onMessageClosed() {
        current = null
    }

    override fun onMessagesChanged(messages: List<InboxMessage>) {
        if (current != null && inbox.getMessageById(current!!.id) == null) current = null
    }

    override fun onInboxError(error: Inbox.InboxError) = Unit
}
