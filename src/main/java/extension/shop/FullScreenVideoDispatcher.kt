/*
 * Contract for showing and hiding a WebChromeClient full-screen custom view, such as a video.
 */
package extension.shop

import android.view.View
import android.webkit.WebChromeClient

interface FullScreenVideoDispatcher {
    fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback)
    fun onHideCustomView()

}
