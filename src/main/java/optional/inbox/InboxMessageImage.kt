/*
 * Serializable model of a message image, a URL plus a top flag. Two images are equal only when
 * both values match.
 */
package optional.inbox

import java.io.Serializable

/**
 * Model for an inbox message image.
 */
public class InboxMessageImage internal constructor(
    public val url: String,
    public val top: Boolean,
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InboxMessageImage) return false
        if (url != other.url) return false
        return top == other.top
    }

    /**
     * The URL hash times 31, plus 1 when top is set, so the same URL with and without top differs
     * by one.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + (if (top) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "InboxMessageImage(url=$url, top=$top)"
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
