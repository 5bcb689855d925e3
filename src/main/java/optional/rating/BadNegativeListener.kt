package optional.rating

import android.content.DialogInterface

/**
 * "No, thanks" or "Later" instead of sending feedback: the rating is declined.
 */
class BadNegativeListener(private val fragment: AbstractRatingDialogFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.ui?.finishWithDeclined()
    }
}
