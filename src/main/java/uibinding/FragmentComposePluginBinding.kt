package uibinding

import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import app.R

/** The binding of `fragment_compose_plugin`: its compose view, which is also the root. */
class FragmentComposePluginBinding(val composeView: ComposeView) : ViewBinding {
    override fun getRoot(): View = composeView

    companion object {
        fun bind(view: View): FragmentComposePluginBinding =
            FragmentComposePluginBinding(view.findViewById(R.id.compose_view))
    }
}
