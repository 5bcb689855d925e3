/*
 * Serializable model of a message button, pairing a label with a URL string. Two buttons are equal
 * exactly when both strings match.
 */
package optional.inbox

import java.io.Serializable

/**
 * Model for an inbox message button.
 */
public class InboxMessageButton internal constructor(
    public val label: String,
    public val url: String,
) : Serializable {
    override fun toString(): String {
        return "InboxMessageButton(label=$label, url=$url)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InboxMessageButton) return false
        if (label != other.label) return false
        if (url != other.url) return false
        return true
    }

    /**
     * For example, the hash is 31 * label.hashCode() + url.hashCode(), so swapping label and url
     * generally changes it.
     */
    override fun hashCode(): Int {
        var result = label.hashCode()
        result = 31 * result + url.hashCode()
        return result
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
