package ap

import optional.recommendation.OptRecommendationLogic
import optional.tracking.OptTracking

/** A shared recommendation is tracked as a RECOMMENDATION event. */
class RecommendationTracking(private val tracking: OptTracking) : OptRecommendationLogic.Listener {

    override fun onShown() = tracking.dispatchEvent("shown", OptTracking.Event.RECOMMENDATION)
}
