/*
 * Backs a RecyclerView list of inbox messages with one row per message and stable ids, so rows
 * keep their identity across full refreshes. setMessages replaces the list and triggers a full
 * rebind. Each bind first reports the message through the onBindViewHolder callback, then fills
 * the sender, title, summary and date, and sends row clicks to onEntryClick with that message.
 */
package optional.inbox.overview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import optional.inbox.InboxMessageViewData
import app.R

class InboxOverviewAdapter(
    val onEntryClick: (InboxMessageViewData) -> Unit,
    val onBindViewHolder: (InboxMessageViewData) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class MessageViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Holds the last message bound to this holder; only bind writes it.
         */
        var message: InboxMessageViewData? = null
            private set

        fun bind(message: InboxMessageViewData) {
            // This refers to the constructor callback, not to the adapter's override of the same
            // name, and it runs before any view is filled.
            onBindViewHolder.invoke(message)
            this.message = message

            view.findViewById<TextView>(R.id.inbox_message_sender).run {
                text = message.sender
            }
            view.findViewById<TextView>(R.id.inbox_message_title).apply {
                // Read messages get the plain title style and unread ones get the unread variant.
                // The style is reapplied on every bind because holders are recycled.
                val style = if (message.isRead) {
                    R.style.TextAppearance_InboxMessage_Title
                } else {
                    R.style.TextAppearance_InboxMessage_Title_Unread
                }
                setTextAppearance(style)
                text = message.title
            }
            view.findViewById<TextView>(R.id.inbox_message_summary).apply {
                text = message.summary
            }
            view.findViewById<TextView>(R.id.inbox_message_date).apply {
                text = message.dateStr
            }
            view.setOnClickListener { onEntryClick(message) }
        }
    }

    private var messages: List<InboxMessageViewData> = listOf()

    init {
        setHasStableIds(true)
    }

    fun setMessages(messages: ArrayList<InboxMessageViewData>) {
        // List equality compares element by element, so a new list with equal contents skips the
        // refresh.
        if (messages == this.messages) {
            return
        }

        this.messages = messages
        notifyDataSetChanged()
    }

    override fun getItemCount() = messages.size

    /**
     * Converts the hashCode of the message id to a Long; with stable ids on, RecyclerView uses
     * this to match rows across notifyDataSetChanged.
     */
    override fun getItemId(position: Int) = messages[position].id.hashCode().toLong()

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast holds because onCreateViewHolder only ever creates a MessageViewHolder.
        holder as MessageViewHolder
        val item = messages[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = MessageViewHolder(
        LayoutInflater
            .from(parent.context)
            .inflate(R.layout.inbox_overview_message, parent, false)
    )
}
