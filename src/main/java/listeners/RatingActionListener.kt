package listeners

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import optional.rating.OptRatingBadFragment
import optional.rating.OptRatingFeedbackData
import org.koin.core.context.GlobalContext

/**
 * "Send feedback" on the rating screen (action 2, the only one there is): opens a mail to the
 * feedback address with its subject and body, then ends the rating screen as bad.
 */
class RatingActionListener(private val action: Int, private val fragment: OptRatingBadFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val feedback = GlobalContext.get().get<OptRatingFeedbackData>()
        fragment.startActivity(
            Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", feedback.email, null))
                .putExtra(Intent.EXTRA_SUBJECT, feedback.emailSubject)
                .putExtra(Intent.EXTRA_TEXT, feedback.emailBody)
        )
        OptRatingBadFragment.finishBadRating(fragment)
    }
}
