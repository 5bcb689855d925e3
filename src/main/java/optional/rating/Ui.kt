package optional.rating

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/**
 * The rating screen as its dialogs see it: the choices made in them and the way the screen ends.
 */
interface Ui {
    fun styleDialogButtons(dialog: AlertDialog)

    fun finishWithDeclined()

    fun showGoodFragment()

    fun attachToFragment(fragment: Fragment)

    fun finishWithGood()

    fun finishWithBad()

    fun onRatingDeclined()

    fun onBadRatingChosen()
}
