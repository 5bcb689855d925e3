package com.ralnenix.ogkit.web

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.ralnenix.ogkit.base.resilience.Either
import com.ralnenix.ogkit.tracking.api.TrackingDealer
import com.ralnenix.ogkit.web.fragment.BaseWebFragment
import com.ralnenix.ogkit.web.view.OGKitWebView
import app.R
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import plugin.FragmentPlugin
import plugin.TrackingPlugin
import plugin.ViewModelPlugin
import webbinding.OGKitWebBinding
import webclient.SslWebViewErrorHandler
import webview.WebViewModel

class WebFragment : BaseWebFragment<OGKitWebBinding, WebViewModel>(R.layout.fragment_web) {
    val webViewModel: WebViewModel by viewModel()

    private val navArgs by navArgs<WebFragmentArgs>()

    private val sslErrorHandler: SslWebViewErrorHandler by inject()

    /**
     * These plugins come before the base plugins, so they wrap the view last and are outermost.
     * super.plugins is read once here, during construction.
     */
    override val plugins: List<FragmentPlugin> = super.plugins.let { basePlugins ->
        listOf(
            TrackingPlugin(this, get<TrackingDealer>()),
            ViewModelPlugin(this) { webViewModel }
        ) + basePlugins
    }

    override val viewModel: WebViewModel get() = webViewModel

    override fun inflateBinding(view: View): OGKitWebBinding =
        OGKitWebBinding(view as OGKitWebView, view)

    override val webView: OGKitWebView? get() = binding?.webView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // State kept on this instance takes precedence over the bundle passed in after recreation.
        val restoredSaveState = savedState ?: savedInstanceState?.getBundle("web savestate")
        // JS bridge timeout handling stays on unless the navigation args disable it.
        webViewHelper.isJSBridgeTimeoutHandlingEnabled = !navArgs.disableJsTimeout
        webViewModel.startDestinationId = navArgs.startDestinationId

        binding?.apply {
            webView.initialize(
                viewmodel = webViewModel,
                sslWebViewErrorHandler = sslErrorHandler
            )

            webView.restoreState(
                openConfig = OGKitWebView.WebOpenConfiguration(
                    url = navArgs.url ?: webViewModel.config.defaults().url,
                    ssoType = navArgs.ssoType
                ),
                savedState = restoredSaveState
            )
        }
        if (restoredSaveState == null) {
            // start tracking of page only when we start the view for the first time
            webViewModel.shouldTrackPageState = true
        }
    }

    /**
     * Initiates back navigation:
     * * if there is a previous entry on the navigation back stack, it pops the back stack.
     * * if the fragment was started with `startDestinationId` then we try to clear up the back stack to get to it.
     * * If none of the conditions are met, delegate back navigation to standard Activity function.
     */
    override fun popFragmentFromBackStack() {
        if (findNavController().previousBackStackEntry != null) {
            findNavController().popBackStack()
        } else if (navArgs.startDestinationId == null) {
            activity?.onBackPressedDispatcher?.onBackPressed()
        } else {
            // Reached only with a non-null startDestinationId. The navigator unwinds to it, then
            // this controller pops once more.
            webViewModel.navigator.popBackStackTo(navArgs.startDestinationId!!)
            findNavController().popBackStack()
        }
    }

    override fun handleWebViewResult(result: Either<Unit>) {
        // The error view is updated only when no resultHandler is set; otherwise the result is not
        // acted on here.
        if (webViewModel.resultHandler == null) {
            val errorViewModel = jsBridge
            when (result) {
                is Either.Success -> errorViewModel.hideError()
                is Either.Failure -> errorViewModel.handleWebViewError(result.error)
            }
        }
    }
}
