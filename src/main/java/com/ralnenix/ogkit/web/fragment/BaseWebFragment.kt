/*
 * Hosts an OGKitWebView in a fragment and connects it to a WebViewModel through one plugin list
 * (web view, bridge, route and deeplink), where each plugin reads its target through a lambda.
 * Back presses first go back in the WebView's history, then pop the navigation stack, then go to
 * the activity. The WebView state is captured into savedState on every onStop, and
 * onSaveInstanceState reuses it, saving anew only when nothing is stored. With size restriction
 * on, a state that is too large triggers a history clear, a second save and a tracking event.
 */
package com.ralnenix.ogkit.web.fragment

import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.view.View
import androidx.activity.addCallback
import androidx.annotation.LayoutRes
import androidx.annotation.MainThread
import com.ralnenix.ogkit.tracking.api.trackingUri
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import bridge.BridgePlugin
import com.ralnenix.ogkit.base.resilience.Either
import com.ralnenix.ogkit.tracking.api.TrackingDealer
import com.ralnenix.ogkit.ui.PluginFragment
import com.ralnenix.ogkit.web.view.OGKitWebView
import deeplinks.DeeplinkPlugin
import events.TrackingEvent
import insets.doOnApplyWindowInsets
import org.koin.android.ext.android.inject
import plugin.FragmentPlugin
import routing.RoutePlugin
import timber.log.Timber
import viewmodel.BaseViewModel
import webview.WebViewModel
import webplugin.WebViewPlugin

/**
 * Fragment showing a WebView
 */
abstract class BaseWebFragment<BINDING : ViewBinding, VIEWMODEL : BaseViewModel>(
    @LayoutRes layoutId: Int? = null
) : PluginFragment<BINDING>(layoutId) {

    companion object {
        /**
         * Returns the size of the parcelled [bundle].
         *
         * @param bundle the bundle to measure.
         * @return the size of the parcelled bundle in bytes.
         */
        fun savedStateSize(bundle: Bundle): Int {
            // Writes the bundle into a fresh Parcel and reads back its byte count; the parcel is
            // recycled before returning, so only the number is kept.
            val parcel = Parcel.obtain()
            parcel.writeParcelable(bundle, 0)
            val size = parcel.dataSize()
            parcel.recycle()
            return size
        }
    }

    abstract val viewModel: WebViewModel

    private val trackingDealer: TrackingDealer by inject()
    abstract val webView: OGKitWebView?
    abstract fun handleWebViewResult(result: Either<Unit>)

    /**
     * The lambdas read viewModel and webView each time the plugin asks, not once when the plugin
     * is built.
     */
    private val bridgePlugin by lazy { BridgePlugin(this) { viewModel.bridge } }

    private val webViewPlugin by lazy { WebViewPlugin(this) { webView } }

    /**
     * Built once, on first access, so plugins, webViewHelper and jsBridge all hand out the same
     * instances.
     */
    private val pluginList by lazy {
        listOf<FragmentPlugin>(
            webViewPlugin,
            bridgePlugin,
            RoutePlugin(this) { viewModel.routeProvider },
            DeeplinkPlugin(this) { viewModel.deeplinkBroker }
        )
    }

    override val plugins: List<FragmentPlugin> get() = pluginList

    val webViewHelper get() = webViewPlugin

    val jsBridge get() = bridgePlugin

    /**
     * Stored [Bundle].
     *
     * Used in [onSaveInstanceState] and when saving the WebView state.
     */
    var savedState: Bundle? = null

    /**
     * Saves the WebView state to a [Bundle].
     *
     * The [Bundle] is saved to [savedState].
     *
     * @return the [Bundle] containing the state.
     */
    @MainThread
    fun saveWebViewState(): Bundle? {
        // Copied to a local so the null check smart-casts for the rest of the method.
        val webView = this.webView
        // If the WebView is null or has not finished a page, nothing is saved and the previous
        // savedState is returned.
        if (webView?.loaded == true) {
            // Without the restriction, the state is stored whatever its size.
            if (!viewModel.featureConfiguration.value.restrictWebViewSavedStateSize) {
                return Bundle().also {
                    webView.saveState(it)
                    savedState = it
                }
            }
            val state = Bundle().also {
                webView.saveState(it)
            }
            // The limit comes from maxSavedStateSize; with a limit of 500000 bytes, a 400000-byte
            // state is kept as is, while a 700000-byte one goes to the history-clearing branch.
            val webViewSavedStateSize = savedStateSize(state)
            Timber.d("WebView saveState size: $webViewSavedStateSize of ${viewModel.maxSavedStateSize()}")
            if (webViewSavedStateSize <= viewModel.maxSavedStateSize()) {
                savedState = state
            } else {
                // The current URL goes into the tracking event; with no URL the tracked value is
                // empty.
                val current = webView.url?.let { Uri.parse(it) }
                Timber.w("Clearing webView history of $current")
                val trackEvent = mutableMapOf(
                    "url" to (current?.let { trackingUri(it).toString() } ?: ""),
                    "savedStateSize" to webViewSavedStateSize.toString()
                )
                // After clearing, the state is saved and measured again; this time it must be
                // strictly below the limit, or savedState keeps its earlier value.
                webView.clearHistory()
                val newState = Bundle()
                webView.saveState(newState)
                Timber.d("New webView saveState size: ${savedStateSize(newState)} of ${viewModel.maxSavedStateSize()}")
                if (savedStateSize(newState) < viewModel.maxSavedStateSize()) {
                    savedState = newState
                    trackEvent["clearHistoryWorked"] = "true"
                } else {
                    Timber.w("WebView size still too big: ${savedStateSize(newState)} bytes - not saving state")
                    trackEvent["clearHistoryWorked"] = "false"
                }
                // Sent whether or not the retry fit, with clearHistoryWorked telling which.
                trackingDealer.track(TrackingEvent("webview_saved_state_size_too_big", trackEvent))
            }
        }
        return savedState
    }

    @MainThread
    open fun popFragmentFromBackStack() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to this fragment's lifecycle, so it only handles back presses while the fragment is
        // at least started.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            val webView = webView
            if (webView?.canGoBack() == true) {
                webView.goBack()
            } else {
                // Removing the callback first means the re-dispatched back press reaches the next
                // handler instead of returning here.
                remove()
                if (!findNavController().popBackStack()) {
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }
        }
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        clearBinding()
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        ((savedState ?: saveWebViewState())?.let {
            outState.putBundle("web savestate", it)
        })
    }

    final override fun onStop() {
        super.onStop()
        // Keeps savedState current for onSaveInstanceState.
        saveWebViewState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.initialize()
        viewModel.closeEvent.asLiveData().observe(viewLifecycleOwner, Observer {
            // Pops only when getContentIfNotHandled returns non-null; an IllegalStateException
            // from the pop is logged, not rethrown.
            if (it.getContentIfNotHandled() != null) {
                try {
                    popFragmentFromBackStack()
                } catch (e: IllegalStateException) {
                    Timber.e(e, "Exception occurred while removing WebFragment from Backstack")
                }
            }
        })
        viewModel.webViewResult.asLiveData().observe(viewLifecycleOwner, Observer {
            // Null results are skipped.
            it?.let {
                handleWebViewResult(it)
            }
        })
        view.doOnApplyWindowInsets(InsetsPaddingApplier)
    }
}
