/*
 * Keeps the page's fullscreen video in a fragment shown over the current activity while the page
 * is in fullscreen. onShowCustomView stores the page's callback and shows the view.
 * onHideCustomView dismisses the fragment and then answers that callback, so each show should be
 * followed by one hide.
 */
package extension.shop

import android.view.View
import android.webkit.WebChromeClient
import androidx.fragment.app.FragmentActivity
import skeleton.system.ActivityLifeCycle

/**
 * Shows the page's fullscreen video in an ExtFullScreenVideoView over the current activity, and
 * closes it when the page leaves fullscreen.
 */
class ExtFullScreenVideoDispatcher(private val activityLifeCycle: ActivityLifeCycle) : FullScreenVideoDispatcher {

    /**
     * Set only inside the withActivity block; onHideCustomView treats null as nothing to dismiss.
     */
    private var videoView: ExtFullScreenVideoView? = null
    private var callback: WebChromeClient.CustomViewCallback? = null

    override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        this.callback = callback
        activityLifeCycle.withActivity { activity ->
            videoView = ExtFullScreenVideoView().apply {
                setVideoView(view)
                // The cast throws if the current activity is not a FragmentActivity.
                show((activity as FragmentActivity).supportFragmentManager, ExtFullScreenVideoView.TAG)
            }
        }
    }

    override fun onHideCustomView() {
        videoView?.dismissAllowingStateLoss()
        videoView = null
        callback?.onCustomViewHidden()
        callback = null
    }
}
