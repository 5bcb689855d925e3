/*
 * Maps a domain InboxMessage to its display form. Only the date rendering is handed to
 * InboxMessageDateFormatter.
 */
package optional.inbox

import java.util.Calendar

/**
 * Generates the [InboxMessageViewData] from the [InboxMessage].
 */
class InboxMessageViewDataGenerator(private val formatter: InboxMessageDateFormatter) {
    /**
     * Copies each field as is and wraps date in a Calendar set to that instant. formatTimestamp
     * then turns that Calendar into the dateStr value.
     */
    fun createViewData(inboxMessage: InboxMessage): InboxMessageViewData {
        return with(inboxMessage) {
            InboxMessageViewData(
                id = id,
                sender = sender,
                title = title,
                summary = summary,
                body = body,
                dateStr = formatter.formatTimestamp(Calendar.getInstance().apply { time = date }),
                isRead = isRead,
                image = image,
                button = button,
                model = inboxMessage,
            )
        }
    }
}
