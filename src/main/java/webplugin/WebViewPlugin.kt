package webplugin

import androidx.fragment.app.Fragment
import com.ralnenix.ogkit.web.view.OGKitWebView
import plugin.FragmentPlugin

/**
 * Resumes the fragment's web view with the fragment, and holds whether the page's JS bridge
 * calls are timed out.
 */
class WebViewPlugin(private val fragment: Fragment, private val webView: () -> OGKitWebView?) : FragmentPlugin {

    var isJSBridgeTimeoutHandlingEnabled = true

    override fun onResume() {
        webView()?.onResume()
    }
}
