package optional.recommendation

import com.ralnenix.ogkit.navigation.UrlHandler
import com.ralnenix.ogkit.navigation.UrlResult
import com.ralnenix.ogkit.navigation.UrlAction

/**
 * Only URLs starting with the recommendation prefix trigger sharing; any other URL yields null.
 */
class HandleRecommendationLink(private val recommendationLogic:OptRecommendationLogic):UrlHandler{
    override fun priority() = 0
    override fun isExclusive() = false
    override fun handleUrl(parameter: Map<String, String>, url: String, referer: String?):UrlResult?{
        return when {
            url.startsWith("app://openRecommendation") -> UrlAction(url) { recommendationLogic.shareRecommendation() }
            else -> null
        }
    }
}
