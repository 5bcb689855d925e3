/*
 * Fragment plugin that wraps the fragment's view in a frame with a hidden error text on top, and
 * exposes the bridge object to a web view's JavaScript.
 */
package bridge

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import plugin.FragmentPlugin

/**
 * Hands the page its JavaScript bridge (as `OGKitBridge`) and lays an error view over the web
 * view, shown by [handleWebViewError] and hidden by [hideError].
 */
class BridgePlugin(private val fragment: Fragment, private val bridge: () -> Any) : FragmentPlugin {

    /**
     * Set only between onCreateView and onDestroyView; outside that span the show and hide calls
     * do nothing.
     */
    private var errorView: TextView? = null

    @SuppressLint("JavascriptInterface")
    override fun onCreateView(view: View, inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (view as? WebView)?.addJavascriptInterface(bridge(), "OGKitBridge")
        // Added after the view, full size and gone, so when shown it covers the page.
        val error = TextView(view.context).apply { gravity = Gravity.CENTER; visibility = View.GONE }
        errorView = error
        return FrameLayout(view.context).apply {
            addView(view)
            addView(error, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    fun hideError() {
        errorView?.visibility = View.GONE
    }

    fun handleWebViewError(error: Result<Nothing>) {
        errorView?.apply {
            // The failure's message, empty when the exception has none.
            text = error.exceptionOrNull()?.message
            visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        errorView = null
    }
}
