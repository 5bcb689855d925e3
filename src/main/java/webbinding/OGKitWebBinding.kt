package webbinding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.ralnenix.ogkit.web.view.OGKitWebView

/** The binding of `fragment_web`: the web view and the root view. */
class OGKitWebBinding(val webView: OGKitWebView, private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView
}
