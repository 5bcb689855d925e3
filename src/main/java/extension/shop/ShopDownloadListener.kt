package extension.shop

import android.webkit.DownloadListener
import skeleton.system.Intents

/**
 * The web view cannot show a download, so its url goes to the app that views it.
 */
class ShopDownloadListener(private val intents: Intents) : DownloadListener {

    override fun onDownloadStart(url: String, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        intents.launch(url)
    }
}
