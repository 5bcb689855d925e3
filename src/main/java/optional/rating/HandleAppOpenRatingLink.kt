package optional.rating

import linkactions.UrlAction
import links.UrlHandler
import links.UrlResult
import linksupport.UrlHandlers

class HandleAppOpenRatingLink(
    private val ratingLogic: OptRatingLogic
) : UrlHandler {

    override fun handle(parameter: Map<String, String>, url: String, target: String?): UrlResult? {
        // Both rating links are matched by prefix, so trailing paths or query parameters still
        // match. Any other url yields null.
        if (!url.startsWith("app://openRating") && !url.startsWith("app://openInAppRating")) {
            return null
        }
        // The presentation is requested only when the returned action runs, not while handling.
        return UrlAction(url, action = { ratingLogic.requestPresentation() })
    }

    override fun priority(): Int = 0

    override fun isExclusive(): Boolean = false

    override fun canHandle(parameter: Map<String, String>?, url: String?): Boolean =
        UrlHandlers.canHandle(this, url, null, parameter)
}
