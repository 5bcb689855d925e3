// Stand-in for the Airship SDK's message center (see com/urbanairship/UAirship.kt). The messages live in memory;
// putMessage stands in for the server that sends them.
package com.urbanairship.messagecenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.urbanairship.UAirship
import java.util.Date

class MessageCenter internal constructor() {
    val inbox = Inbox()

    companion object {
        @JvmStatic
        fun shared(): MessageCenter = UAirship.shared().messageCenter
    }
}

class Message(
    val messageId: String,
    val title: String,
    val sentDate: Date,
    val extras: Map<String, String> = emptyMap(),
    read: Boolean = false,
) {
    var isRead = read
        internal set
}

fun interface InboxListener {
    fun onInboxUpdated()
}

fun interface FetchMessagesCallback {
    fun onFinished(success: Boolean)
}

class Inbox internal constructor() {
    private val messages = linkedMapOf<String, Message>()
    private val listeners = mutableListOf<InboxListener>()

    fun addListener(listener: InboxListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: InboxListener) {
        listeners.remove(listener)
    }

    /** Newest first. */
    fun getMessages(): List<Message> = messages.values.sortedByDescending { it.sentDate }

    fun getMessage(messageId: String?): Message? = messages[messageId]

    fun getUnreadCount(): Int = messages.values.count { !it.isRead }

    /** Nothing is fetched from anywhere: the messages held are the current ones. */
    fun fetchMessages(callback: FetchMessagesCallback?) {
        callback?.onFinished(true)
    }

    fun markMessagesRead(messageIds: Set<String>) {
        messageIds.forEach { messages[it]?.isRead = true }
        notifyUpdated()
    }

    fun deleteMessages(messageIds: Set<String>) {
        messageIds.forEach { messages.remove(it) }
        notifyUpdated()
    }

    fun putMessage(message: Message) {
        messages[message.messageId] = message
        notifyUpdated()
    }

    private fun notifyUpdated() {
        listeners.toList().forEach { it.onInboxUpdated() }
    }
}

/** Shows the title and body of the message named by the argument [MESSAGE_ID_KEY]. */
open class MessageFragment : Fragment() {

    val messageId: String?
        get() = arguments?.getString(MESSAGE_ID_KEY)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val message = MessageCenter.shared().inbox.getMessage(messageId)
        // This stub shows a plain TextView with the title and the "body" extra, whereas the SDK's
        // message fragment loads the message body into a web view.
        return TextView(inflater.context).apply { text = listOfNotNull(message?.title, message?.extras?.get("body")).joinToString("\n") }
    }

    companion object {
        const val MESSAGE_ID_KEY = "message_id"
    }
}
