package skeleton.misc

import android.app.Activity

import androidx.appcompat.app.AlertDialog

interface Dialogs {
    fun show(dialog: AlertDialog, onShown: ((AlertDialog) -> Unit)?)
    fun createBuilder(activity: Activity?): AlertDialog.Builder

    companion object {
        /**
         * Builds the dialog and shows it without an onShown callback.
         */
        fun showDialog(builder: AlertDialog.Builder, dialogs: Dialogs) {
            val dialog = builder.create()
            dialogs.show(dialog, null)
        }
    }
}
