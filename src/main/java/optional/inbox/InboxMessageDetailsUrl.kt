package optional.inbox

import android.net.Uri

/**
 * Helper class to handle message details URL parsing and building.
 */
class InboxMessageDetailsUrl {
    private val urlPrefix = "app://inbox/details"
    private val urlMessageParameterKey = "msg"

    /**
     * Checks if the given [urlString] is a Message details URL.
     *
     * @param urlString The URL [String].
     * @return `true` if the given [urlString] is a message details URL, otherwise `false`.
     */
    fun isDetailsUrl(urlString: String): Boolean {
        // Prefix match only, so anything after the prefix is accepted, including a missing query.
        return urlString.startsWith(urlPrefix)
    }

    /**
     * Parses a [urlString] for the message ID parameter.
     *
     * @param urlString The URL [String].
     * @return The parsed message ID [String].
     */
    fun getMessageId(urlString: String): String? {
        return Uri.parse(urlString).getQueryParameter(urlMessageParameterKey)
    }

    /**
     * Builds a message details URL [String] for the given [messageId].
     *
     * @param messageId The message ID.
     * @return A message details URL [String].
     */
    fun buildDetailsUrl(messageId: String): String {
        return "$urlPrefix?$urlMessageParameterKey=$messageId"
    }
}
