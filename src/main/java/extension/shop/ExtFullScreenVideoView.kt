/*
 * Shows a caller-supplied view full screen in a dialog fragment. setVideoView must be called
 * before the fragment creates its view, because onCreateView adds the lateinit view into the
 * inflated FrameLayout. onStart then stretches the dialog window to match its parent and applies
 * the video animations.
 */
package extension.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import app.R

@Suppress("unused")
class ExtFullScreenVideoView : DialogFragment() {
    private lateinit var videoView: View

    override fun getTheme(): Int {
        return R.style.AppTheme_NoActionBar_FullScreen
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fullscreen_video_layout, container, false) as FrameLayout
        // Android's addView throws if the view already has a parent, so the view must be detached
        // from any previous container first.
        view.addView(videoView)
        return view
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setWindowAnimations(R.style.FullscreenVideoAnimations)
        }
    }

    fun setVideoView(videoView: View) {
        this.videoView = videoView
    }

    companion object {
        const val TAG = "ExtFullScreenVideoView"
    }
}
