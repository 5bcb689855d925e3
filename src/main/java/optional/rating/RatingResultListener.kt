package optional.rating

import android.content.Intent
import optional.rating.OptRatingLogic.Companion.RESULT
import optional.rating.OptRatingLogic.RatingEvent
import skeleton.main.ActivityResultLogic

/**
 * Reads the choice that the rating screen returns to the rating logic that started it.
 */
class RatingResultListener(private val ratingLogic: OptRatingLogic) : ActivityResultLogic.Listener {
    override fun onResult(marker: Any?, data: Intent?) {
        if (marker !== ratingLogic) return
        (data?.getSerializableExtra(RESULT) as RatingEvent?)?.let { ratingLogic.onRatingEvent(it) }
    }
}
