/*
 * Puts labelled plain text on the system clipboard, fetching the clipboard manager from the
 * injected services lazily on the first copy.
 */
package extension.system

import android.content.ClipData
import android.content.ClipboardManager
import skeleton.system.Clipboard
import skeleton.system.ResourceData
import skeleton.system.Services

class AndroidClipboard(
	private val systemServices: Services,
	private val resourceData: ResourceData
) : Clipboard {

	/**
	 * A null or differently typed service makes this cast throw on the first copy.
	 */
	private val clipboard: ClipboardManager by lazy { systemServices.getService("clipboard") as ClipboardManager }

	override fun copyText(label: String, text: String) {
		clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
	}
}
