package optional.rating

import android.content.DialogInterface
import com.google.android.play.core.review.ReviewManager
import org.koin.core.context.GlobalContext

/**
 * "Rate now": runs the store's in-app review flow, then ends the rating screen as good.
 */
class GoodPositiveListener(private val fragment: AbstractRatingDialogFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val activity = fragment.requireActivity()
        val ui = fragment.ui
        val reviewManager = GlobalContext.get().get<ReviewManager>()
        reviewManager.requestReviewFlow().addOnCompleteListener { request ->
            // Without review info (no store on the device) the screen ends all the same.
            if (request.isSuccessful) {
                reviewManager.launchReviewFlow(activity, request.result).addOnCompleteListener { ui?.finishWithGood() }
            } else {
                ui?.finishWithGood()
            }
        }
    }
}
