package optional.recommendation

import tf.EventListener
import tf.UrlResult
import wq.UrlAction

/**
 * Only URLs starting with the recommendation prefix trigger sharing; any other URL yields null.
 */
class HandleRecommendationLink(private val recommendationLogic:OptRecommendationLogic):EventListener{
    override fun priority() = 0
    override fun isInternal() = false
    override fun handleUrl(parameter: Map<String, String>, url: String, referer: String?):UrlResult?{
        return when {
            url.startsWith("app://openRecommendation") -> UrlAction(url) { recommendationLogic.shareRecommendation() }
            else -> null
        }
    }
}
