package optional.rating

import android.content.DialogInterface

/**
 * "No, thanks" or "Later" instead of rating in the store: declined, which asks for feedback.
 */
class GoodNegativeListener(private val fragment: AbstractRatingDialogFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.ui?.onRatingDeclined()
    }
}
