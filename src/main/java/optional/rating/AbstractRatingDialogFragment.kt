/*
 * Base for the rating dialogs: each time a dialog starts, its buttons are styled through the ui
 * the host assigns, and a cancel is reported to that ui as a decline. While ui is null, both steps
 * are skipped.
 */
package optional.rating

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import org.koin.core.context.GlobalContext

abstract class AbstractRatingDialogFragment : DialogFragment() {

    private val ratingLogic: OptRatingLogic by lazy {
        // Resolved from the global Koin container on first read of isRatingEnabled. It throws if
        // Koin has not been started.
        val koin = GlobalContext.getOrNull() ?: error("KoinApplication has not been started")
        koin.get(OptRatingLogic::class)
    }

    var ui: Ui? = null

    /**
     * Subclasses must build an AlertDialog, or the cast below throws ClassCastException.
     */
    final override fun onStart() {
        super.onStart()

        (requireDialog() as AlertDialog).run {
            ui?.styleDialogButtons(this)
        }
    }

    final override fun onCancel(dialog: DialogInterface) {
        dialog.cancel()
        ui?.finishWithDeclined()
    }

    val isRatingEnabled: Boolean
        get() = ratingLogic.isRatingAllowed
}
