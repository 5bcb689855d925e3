/*
 * A frame layout that holds a video view and a controls view from an inflated binding, and reads
 * XML attributes to decide whether the controls are on and how they are set up. Once attached, it
 * becomes the player's listener; when a video starts, it seeks to startedPosition, gives the video
 * view to the controls and shows them. Showing and hiding share one scheduled runnable that
 * auto-hides the controls after 7500 ms. When the controls are turned off, neither taps nor player
 * events are wired.
 */
package skeleton.util.video

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import org.koin.core.context.GlobalContext
import app.R
import skeleton.lib.databinding.ControlsVideoViewBinding
import skeleton.system.Scheduling

class ControlsVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) :
    FrameLayout(context, attrs, defStyle, defStyleRes), TextureVideoView.MediaPlayerListener {

    /**
     * Inflated without a parent and added as the only child in init.
     */
    private val binding = ControlsVideoViewBinding.inflate(LayoutInflater.from(context))

    var videoStartedListener: (() -> Unit)? = null

    /**
     * Resolved from the global Koin context on first use, so Koin must be started before the
     * controls are first shown or hidden.
     */
    private val scheduling: Scheduling by lazy { GlobalContext.get().get<Scheduling>() }
    private var enableControls = false
    private var hideControlsRunnable: Runnable? = null

    private var playedUrl: String? = null
    /**
     * Position passed to seekTo every time a video starts.
     */
    private var startedPosition = 0

    init {
        addView(binding.root)

        context.obtainStyledAttributes(
            attrs, R.styleable.ControlsVideoView, 0,
            0
        ).apply {
            // The finally block recycles the TypedArray even if reading an attribute throws.
            try {
                enableControls =
                    getBoolean(R.styleable.ControlsVideoView_enableControls, true)
                // When the controls are off, no config is applied to the controls view.
                if (enableControls) {
                    readAttributes(this)
                }
            } finally {
                recycle()
            }
        }

        if (enableControls) {
            binding.videoView.setOnClickListener { toggleControls() }
            // The runnable exists only when the controls are on, so with them off, every schedule
            // and cancel call below is skipped by its null check.
            hideControlsRunnable = Runnable { hideControls() }
        }
    }

    private fun toggleControls() {
        if (binding.controls.visibility == View.VISIBLE) {
            hideControls()
        } else {
            showControls()
        }
    }

    private fun onPlayerEvent(event: TextureVideoView.PlayerEvent) {
        // Buffering forces the controls visible without scheduling a hide.
        if (event == TextureVideoView.PlayerEvent.BUFFERING_START) {
            binding.controls.isVisible = true
        }
        binding.controls.onPlayerEvent(event)
    }

    override fun onVideoStarted() {
        videoStartedListener?.invoke()
        binding.videoView.seekTo(startedPosition)
        if (enableControls) {
            binding.controls.videoView = binding.videoView
            showControls()
        }
    }

    override fun onVideoEnded() {
        binding.controls.visibility = View.GONE
    }

    override fun onVideoReleased() {
    }

    fun readAttributes(array: TypedArray) {
        val canRewind = array.getBoolean(R.styleable.ControlsVideoView_canRewind, true)
        // With canRewind false, the rewind step is 0 whatever rewindMillis holds.
        val rewindMillis = if (!canRewind) 0 else {
            array.getInt(R.styleable.ControlsVideoView_rewindMillis, MediaControllersView.DEFAULT_REWIND_MILLIS)
        }

        val canFastForward =
            array.getBoolean(R.styleable.ControlsVideoView_canFastForward, true)
        val fastForwardMillis = if (!canFastForward) 0 else {
            array.getInt(R.styleable.ControlsVideoView_fastForwardMillis, MediaControllersView.DEFAULT_FAST_FORWARD_MILLIS)
        }
        val canPause = array.getBoolean(R.styleable.ControlsVideoView_canPause, true)
        val canGoFullScreen =
            array.getBoolean(R.styleable.ControlsVideoView_canGoFullScreen, true)
        val startFullScreen =
            array.getBoolean(R.styleable.ControlsVideoView_startFullScreen, false)
        val canMute = array.getBoolean(R.styleable.ControlsVideoView_canMute, true)
        val startMuted =
            array.getBoolean(R.styleable.ControlsVideoView_startMuted, false)
        val delayBetweenProgressChecks =
            array.getInt(R.styleable.ControlsVideoView_delayBetweenProgressChecks, MediaControllersView.DEFAULT_DELAY_BETWEEN_PROGRESS_CHECKS)

        binding.controls.applyConfig(
            MediaControllersView.ControlsConfig(
                canRewind,
                rewindMillis,
                canFastForward,
                fastForwardMillis,
                canPause,
                canGoFullScreen,
                startFullScreen,
                canMute,
                startMuted,
                delayBetweenProgressChecks
            )
        )
    }

    fun hideControls() {
        // Cancelling first leaves at most one pending hide. While the controls report loading,
        // they stay visible and the hide is retried every 7500 ms until loading ends.
        hideControlsRunnable?.let { scheduling.cancel(it) }
        if (!binding.controls.isLoading()) {
            binding.controls.visibility = View.GONE
        } else {
            hideControlsRunnable?.let {
                scheduling.runDelayed(
                    DEFAULT_TIME_CONTROLS_STAY_ON,
                    it
                )
            }
        }
    }

    fun showControls() {
        // Each show restarts the 7500 ms countdown, so repeated taps keep the controls up.
        hideControlsRunnable?.let { scheduling.cancel(it) }
        binding.controls.visibility = View.VISIBLE
        hideControlsRunnable?.let {
            scheduling.runDelayed(DEFAULT_TIME_CONTROLS_STAY_ON, it)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The listeners are registered when the view is attached rather than in init.
        binding.videoView.setListener(this)

        if (enableControls) {
            binding.videoView.setEventListener { onPlayerEvent(it) }
        }
    }

    fun setCloseFullScreenListener(listener: () -> Unit) {
        binding.controls.closeFullScreenListener = listener
    }

    fun setOpenFullScreenListener(listener: () -> Unit) {
        binding.controls.openFullScreenListener = listener
    }


    companion object {
        private const val DEFAULT_TIME_CONTROLS_STAY_ON: Long = 7500
    }
}
