package optional.inbox

import skeleton.util.ListenerContainer
import skeleton.util.Listeners
import skeleton.util.getAllLazyListeners

class InboxUserUpdates: ListenerContainer<InboxUserUpdates.Listener> {

    /**
     * One callback per message event; onInboxRefreshed alone takes no message and covers the whole
     * inbox.
     */
    interface Listener {
        fun onMessageReceived(inboxMessage: InboxMessage)
        fun onMessageDeleted(inboxMessage: InboxMessage)
        fun onMessageRead(inboxMessage: InboxMessage)
        fun onMessageUpdated(inboxMessage: InboxMessage)
        fun onMessageArchived(inboxMessage: InboxMessage)
        fun onInboxRefreshed()
    }

    override val listeners: Listeners<Listener> by getAllLazyListeners()
}
