/*
 * Display-ready copy of an inbox message. The text fields, image and button pass through
 * unchanged, the date is replaced by a preformatted string, and the source message is kept as
 * model. Equality and hashing span all ten properties.
 */
package optional.inbox

/**
 * The view data model for the inbox message. It contains the formatted
 * inbox message properties for the views to show.
 */
class InboxMessageViewData internal constructor(
    val id: String,
    val sender: String,
    val title: String,
    val summary: String,
    val body: String,
    val dateStr: String,
    val isRead: Boolean,
    val image: InboxMessageImage?,
    val button: InboxMessageButton?,
    val model: InboxMessage,
) : java.io.Serializable {
    /**
     * Includes the model's own toString, which abbreviates that message's fields.
     */
    override fun toString(): String {
        return "InboxMessageViewData(id=$id, sender=$sender, title=$title, summary=$summary, " +
            "body=$body, dateStr=$dateStr, isRead=$isRead, image=$image, button=$button, " +
            "model=$model)"
    }

    /**
     * Because dateStr and model are both compared, the same message formatted on different days
     * gives unequal view data, for example "09:05" today versus the yesterday label tomorrow.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InboxMessageViewData) return false
        if (id != other.id) return false
        if (sender != other.sender) return false
        if (title != other.title) return false
        if (summary != other.summary) return false
        if (body != other.body) return false
        if (dateStr != other.dateStr) return false
        if (isRead != other.isRead) return false
        if (image != other.image) return false
        if (button != other.button) return false
        if (model != other.model) return false
        return true
    }

    /**
     * Mirrors equals field for field with the multiplier 31, and the model's full hash is folded
     * in last.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + sender.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + summary.hashCode()
        result = 31 * result + body.hashCode()
        result = 31 * result + dateStr.hashCode()
        result = 31 * result + (if (isRead) 1 else 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (button?.hashCode() ?: 0)
        result = 31 * result + model.hashCode()
        return result
    }
}
