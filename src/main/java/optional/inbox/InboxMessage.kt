/*
 * Serializable model of one inbox message with read-only properties. Equality covers every
 * property, so two instances with the same id but a different read state, text or date are
 * unequal. The optional image and button are nested value models whose own equals and hashCode
 * take part in the comparison.
 */
package optional.inbox

import java.io.Serializable
import java.util.Date

/**
 * Model for an individual inbox message.
 */
public class InboxMessage internal constructor(
    public val id: String,
    public val sender: String,
    public val title: String,
    public val summary: String,
    public val body: String,
    public val date: Date,
    public val isRead: Boolean,
    public val image: InboxMessageImage?,
    public val button: InboxMessageButton?,
) : Serializable {
    /**
     * Only id, title, date, isRead and button are printed; sender, summary, body and image are
     * left out and marked by "(...)".
     */
    override fun toString(): String {
        return "InboxMessage(id='$id', title='$title', date=$date, isRead=$isRead, button=$button, (...))"
    }

    /**
     * Compares all nine properties in declaration order and returns false at the first mismatch; a
     * null image or button on both sides counts as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InboxMessage) return false
        if (id != other.id) return false
        if (sender != other.sender) return false
        if (title != other.title) return false
        if (summary != other.summary) return false
        if (body != other.body) return false
        if (date != other.date) return false
        if (isRead != other.isRead) return false
        if (image != other.image) return false
        if (button != other.button) return false
        return true
    }

    /**
     * Combines each property with the multiplier 31, matching equals field for field; isRead adds
     * 1 or 0, and a null image or button adds 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + sender.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + summary.hashCode()
        result = 31 * result + body.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + (if (isRead) 1 else 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (button?.hashCode() ?: 0)
        return result
    }

    companion object {
        /**
         * Pins the Java serialization version instead of letting the runtime derive one from the
         * class shape.
         */
        private const val serialVersionUID = 1L
    }
}
