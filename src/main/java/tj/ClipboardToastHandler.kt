package tj

import extension.settings.HandleVersionSetting
import skeleton.system.Clipboard
import skeleton.system.Toast

/** Copies the clicked version text to the clipboard and shows it in a toast. */
class ClipboardToastHandler(private val clipboard: Clipboard, private val toast: Toast) : HandleVersionSetting.Listener {

    override fun onVersionClicked(versionText: String?) {
        versionText ?: return
        clipboard.copyText("version", versionText)
        toast.showText(versionText)
    }
}
