package extension.shop

import android.content.DialogInterface
import android.webkit.JsResult

/**
 * A cancelled JavaScript dialog answers the page with cancel.
 */
class JsDialogCancelListener(private val result: JsResult) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        result.cancel()
    }
}
