package optional.inbox

import org.koin.core.context.GlobalContext
import extension.navigation.NavigationBadges
import extension.ui.ExtBadgeLogic
import optional.airship.inbox.OptAirshipInbox
import skeleton.log.Log
import skeleton.util.ListenerContainer
import skeleton.util.Listeners

/**
 * Inbox container of the current inbox state.
 */
public class Inbox internal constructor(
    private val navigationBadges: NavigationBadges,
    private val badgeLogic: ExtBadgeLogic,
) : ListenerContainer<Inbox.Listener> {
    public var messages: List<InboxMessage> = emptyList()
        private set
    public var isLoading: Boolean = false
        private set
    public var error: InboxError? = null
        private set

    // Collects all registered listeners once, dropping duplicates
    override val listeners: Listeners<Listener> by lazy {
        // Resolved once on first access; the listener array is fixed after that, and distinctBy
        // drops instances that are equal to an earlier one.
        val listenerArray = GlobalContext.get().getAll<Listener>()
            .distinctBy { it }
            .toTypedArray()
        Listeners(Inbox::class.java, listenerArray)
    }

    /**
     * Ends loading but keeps the last message list, so listeners can still show stale messages
     * next to the error.
     */
    internal fun notifyError(error: OptAirshipInbox.AirshipInboxError) {
        this.error = error
        this.isLoading = false
        listeners.notifyAll { it.onInboxError(error) }
    }

    /**
     * Clears any earlier error. The input list is not kept: a new list is sorted newest first, and
     * equal dates keep their input order.
     */
    internal fun updateMessages(newMessages: ArrayList<InboxMessage>) {
        this.error = null
        this.isLoading = false
        this.messages = newMessages.sortedByDescending { it.date }
        Log.debug("Broadcasting inbox messages(${this.messages.size})")
        // Captures the sorted list so every listener gets the same snapshot even if messages is
        // reassigned while notifying.
        val messages = this.messages
        this.listeners.notifyAll { it.onMessagesChanged(messages) }
    }

    internal fun updateBadgeCount(count: Int) {
        Log.debug("Notifying inbox message count: $count")

        // Update the navigation badge
        navigationBadges.setInboxBadge(count)
        // Pushes the same count to the navigation badge and to the badge logic under the "inbox"
        // key.
        badgeLogic.updateBadgeCount(count, "inbox")
    }

    /**
     * Gets an instance of [InboxMessage] by its [messageId].
     *
     * @param messageId The message ID for the [InboxMessage].
     * @return An instance of [InboxMessage] or `null` if the message ID does not exist.
     */
    public fun getMessageById(messageId: String): InboxMessage? {
        // Linear scan. If IDs repeat, the newest message wins. Returns null before any update.
        return messages.firstOrNull { it.id == messageId }
    }

    /**
     * InboxMessage changed listener interface.
     */
    public interface Listener {

        /**
         * Called when a new inbox message is available. Can be called multiple times
         * if the message list is being updated for various reasons.
         *
         * @param messages Read-only list of [InboxMessage].
         */
        public fun onMessagesChanged(messages: List<InboxMessage>)

        /**
         * Called if an error occurs while fetching the message list.
         *
         * @param error An error describing what went wrong.
         */
        public fun onInboxError(error: InboxError)
    }

    /**
     * Inbox error.
     */
    public interface InboxError {
        /**
         * Called when an error occurs.
         */
        public fun onFailure()
    }
}
