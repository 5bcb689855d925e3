package optional.rating

import com.ralnenix.ogkit.navigation.UrlAction
import com.ralnenix.ogkit.navigation.UrlHandler
import com.ralnenix.ogkit.navigation.UrlResult
import com.ralnenix.ogkit.navigation.UrlHandlerDefaults

class HandleAppOpenRatingLink(
    private val ratingLogic: OptRatingLogic
) : UrlHandler {

    override fun handleUrl(parameter: Map<String, String>, url: String, target: String?): UrlResult? {
        if (!url.startsWith("app://openRating") && !url.startsWith("app://openInAppRating")) {
            return null
        }
        // The lambda defers requestPresentation until the action is run, so matching a url changes
        // no stored state.
        return UrlAction(url, action = { ratingLogic.requestPresentation() })
    }

    override fun priority(): Int = 0

    override fun isExclusive(): Boolean = false

    override fun canHandle(parameter: Map<String, String>?, url: String?): Boolean =
        UrlHandlerDefaults.canHandle(this, url, null, parameter)
}
