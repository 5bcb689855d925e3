/*
 * Shows short or long toasts from text or string resources. It keeps the last toast shown so that
 * cancel or a newer toast can remove it.
 */
package extension.system

import android.content.Context
import skeleton.system.Toast

/**
 * Shows one toast at a time: a new one replaces the one still showing.
 */
class ToastPresenter(private val context: Context) : Toast {

    private var current: android.widget.Toast? = null

    override fun cancel() {
        current?.cancel()
        current = null
    }

    override fun showText(text: String) = show(android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT))

    override fun showResource(resId: Int) = show(android.widget.Toast.makeText(context, resId, android.widget.Toast.LENGTH_SHORT))

    override fun showResourceLong(resId: Int) = show(android.widget.Toast.makeText(context, resId, android.widget.Toast.LENGTH_LONG))

    private fun show(toast: android.widget.Toast) {
        // Cancelling first makes the old toast go at once; otherwise Android would queue the new
        // one behind it.
        cancel()
        current = toast
        toast.show()
    }
}
