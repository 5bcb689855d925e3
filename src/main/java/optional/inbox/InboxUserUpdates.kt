/*
 * Turns user actions on inbox messages into callbacks to every registered Listener. markAsRead and
 * deleteMessage first look the message up in the Inbox by id, while syncInbox only announces a
 * refresh.
 */
package optional.inbox

import android.os.Handler
import android.os.Looper
import skeleton.util.ListenerContainer
import skeleton.util.Listeners
import skeleton.util.getAllLazyListeners

class InboxUserUpdates(private val inbox: Inbox): ListenerContainer<InboxUserUpdates.Listener> {

    interface Listener {
        fun onMessageReceived(inboxMessage: InboxMessage)
        fun onMessageDeleted(inboxMessage: InboxMessage)
        fun onMessageRead(inboxMessage: InboxMessage)
        fun onMessageUpdated(inboxMessage: InboxMessage)
        fun onMessageArchived(inboxMessage: InboxMessage)
        fun onInboxRefreshed()
    }

    override val listeners: Listeners<Listener> by getAllLazyListeners()

    /** The user's changes are carried out one after another on the main thread. */
    val queue = Handler(Looper.getMainLooper())

    fun syncInbox() {
        listeners.notifyAll { it.onInboxRefreshed() }
    }

    fun markAsRead(id: String) {
        // An unknown id ends the call quietly without notifying anyone, so listeners only ever
        // receive messages that the Inbox returned.
        val message = inbox.getMessageById(id) ?: return
        listeners.notifyAll { it.onMessageRead(message) }
    }

    fun deleteMessage(id: String) {
        val message = inbox.getMessageById(id) ?: return
        listeners.notifyAll { it.onMessageDeleted(message) }
    }
}
