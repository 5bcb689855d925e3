/*
 * Handles inbox detail URLs in a fixed order. It checks the URL shape and the "inbox" feature,
 * looks the message up by id, and sends an inbox tracking event. It then picks the destination by
 * whether the message has a body. Any failed step returns null, so the URL is left to other
 * handlers.
 */
package uo

import androidx.core.os.bundleOf
import app.R
import com.urbanairship.messagecenter.MessageFragment
import com.ralnenix.ogkit.navigation.UrlHandler
import com.ralnenix.ogkit.navigation.UrlResult
import optional.inbox.Inbox
import optional.inbox.InboxMessageDetailsUrl
import optional.inbox.InboxMessageViewDataGenerator
import optional.tracking.OptTracking
import skeleton.config.AppConfig

/**
 * `app://inbox/details?msg=<id>` shows the message of the inbox: one with a body in the inbox detail screen, any
 * other in the message center's detail screen.
 */
class InboxMessagePresenter(
    private val appConfig: AppConfig,
    private val inbox: Inbox,
    private val detailsUrl: InboxMessageDetailsUrl,
    private val tracking: OptTracking,
    private val viewDataGenerator: InboxMessageViewDataGenerator,
) : UrlHandler {

    override fun handleUrl(parameter: Map<String, String>, url: String, referrer: String?): UrlResult? {
        // URLs of another shape, or a switched-off inbox feature, fall through before any lookup.
        if (!detailsUrl.isDetailsUrl(url) || !appConfig.getFeature("inbox")) return null
        // A URL without an id, or an id with no message, also returns null, and nothing is
        // tracked.
        val message = detailsUrl.getMessageId(url)?.let { inbox.getMessageById(it) } ?: return null
        // The event name records whether the message was read before it was opened.
        tracking.dispatchEvent(if (message.isRead) "open_message_read" else "open_message_unread", OptTracking.Event.INBOX)
        if (message.body.isNotEmpty()) {
            return UrlResult.Navigate(R.id.inbox_detail, bundleOf("message" to viewDataGenerator.createViewData(message)), url)
        }
        // The message center's screen gets only the message id and loads the rest itself.
        return UrlResult.Navigate(R.id.airship_message, bundleOf(MessageFragment.MESSAGE_ID_KEY to message.id), url)
    }
}
