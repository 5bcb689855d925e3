/*
 * Provides an overlay of playback controls for a TextureVideoView: rewind, fast forward,
 * play/pause, mute, full screen, a seek bar and an elapsed-time label. A caller first passes a
 * ControlsConfig to applyConfig, which only stores the flags, and then assigns videoView, whose
 * setter reads those flags to set the initial button visibility and volume and to bind the seek
 * bar. The time label and seek bar progress refresh through a chain of Scheduling.runDelayed calls
 * that keeps going only while the video plays and the view is attached. Full-screen buttons only
 * swap their own visibility and call the caller's listeners. A configuration change re-reads
 * dimension and drawable resources and applies them through a ConstraintSet.
 */
package skeleton.util.video

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import org.koin.core.context.GlobalContext
import app.R
import skeleton.lib.databinding.MediaControllersViewBinding
import skeleton.system.Scheduling

/**
 * The inflated controls layout is this FrameLayout's child, and every control starts enabled with
 * five-second skips until applyConfig changes that.
 */
class MediaControllersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {

        const val DEFAULT_REWIND_MILLIS = 5000

        const val DEFAULT_FAST_FORWARD_MILLIS = 5000

        /**
         * Interval in ms between progress refreshes while playing; 100 gives about ten refreshes
         * per second.
         */
        const val DEFAULT_DELAY_BETWEEN_PROGRESS_CHECKS = 100

        private const val MILLIS_IN_SECOND = 1000

        /**
         * Splits a position in ms into whole minutes; the remainder is divided by MILLIS_IN_SECOND
         * for the seconds.
         */
        private const val MILLIS_IN_MIN = 60000

        /**
         * Each part is zero-padded to at least two digits, e.g. 65000 of 125000 ms gives "01:05 /
         * 02:05"; minutes above 99 print with more digits.
         */
        private const val ELAPSED_TIME_TEMPLATE = "%02d:%02d / %02d:%02d"
    }

    /**
     * Has no default values, so a caller must supply every field; applyConfig copies each one into
     * the matching field below.
     */
    data class ControlsConfig(
        val canRewind: Boolean,
        val rewindMillis: Int,
        val canFastForward: Boolean,
        val fastForwardMillis: Int,
        val canPause: Boolean,
        val canGoFullScreen: Boolean,
        val startFullScreen: Boolean,
        val canMute: Boolean,
        val startMuted: Boolean,
        val delayBetweenProgressChecks: Int
    )

    /**
     * Called by the full-screen buttons and by exitFullScreen; this view resizes nothing itself
     * and only swaps which button shows.
     */
    var openFullScreenListener: (() -> Unit)? = null

    var closeFullScreenListener: (() -> Unit)? = null

    /**
     * Inflated without a parent and added as the child in init.
     */
    private val binding: MediaControllersViewBinding =
        MediaControllersViewBinding.inflate(LayoutInflater.from(context))

    /**
     * startFullScreen and startMuted are read only in the videoView setter, so changing them later
     * has no effect until a video is assigned again.
     */
    private var startFullScreen: Boolean = false

    private var startMuted: Boolean = false

    private var canRewind: Boolean = true

    private var rewindMillis: Int = DEFAULT_REWIND_MILLIS

    private var canFastForward: Boolean = true

    private var fastForwardMillis: Int = DEFAULT_FAST_FORWARD_MILLIS

    private var canPause: Boolean = true

    private var canGoFullScreen: Boolean = true

    private var canMute: Boolean = true

    private var delayBetweenProgressChecks: Int = DEFAULT_DELAY_BETWEEN_PROGRESS_CHECKS

    init {
        addView(binding.root)
        binding.rewind.setOnClickListener {
            videoView?.apply {
                // The offset is passed without clamping: at 3000 ms with a 5000 ms step this asks
                // for -2000.
                seekTo(currentPosition - rewindMillis)
            }
        }
        binding.fastForward.setOnClickListener {
            videoView?.apply {
                seekTo(currentPosition + fastForwardMillis)
            }
        }
        binding.resume.setOnClickListener {
            // The label refresh is started before play(); its delayed check runs later and
            // continues the chain if playback has begun by then.
            updateTimeLabel()
            videoView?.play()
            binding.resume.visibility = View.GONE
            binding.pause.visibility = View.VISIBLE
        }
        binding.pause.setOnClickListener {
            // No need to stop the refresh chain here; the next scheduled check sees isPlaying
            // false and does not reschedule.
            videoView?.pause()
            binding.resume.visibility = View.VISIBLE
            binding.pause.visibility = View.GONE
        }
        binding.mute.setOnClickListener {
            mute()
        }
        binding.unmute.setOnClickListener {
            unmute()
        }
        binding.goFullScreen.setOnClickListener {
            openFullScreenListener?.invoke()
            binding.goFullScreen.visibility = View.GONE
            binding.closeFullScreen.visibility = View.VISIBLE
            binding.xFullScreen.visibility = View.VISIBLE
        }
        binding.closeFullScreen.setOnClickListener {
            closeFullScreenListener?.invoke()
            binding.goFullScreen.visibility = View.VISIBLE
            binding.closeFullScreen.visibility = View.GONE
            binding.xFullScreen.visibility = View.GONE
        }
        binding.xFullScreen.setOnClickListener {
            closeFullScreenListener?.invoke()
            binding.goFullScreen.visibility = View.VISIBLE
            binding.closeFullScreen.visibility = View.GONE
            binding.xFullScreen.visibility = View.GONE
        }
        binding.loading.setOnClickListener {
            // No action; the listener only consumes the click
        }
    }

    /**
     * Does the same as the close and x buttons, for callers that leave full screen some other way.
     */
    fun exitFullScreen() {
        closeFullScreenListener?.invoke()
        binding.goFullScreen.visibility = View.VISIBLE
        binding.closeFullScreen.visibility = View.GONE
        binding.xFullScreen.visibility = View.GONE
    }

    /**
     * Only stores the values; nothing is redrawn, so call this before assigning videoView for the
     * settings to show.
     */
    fun applyConfig(config: ControlsConfig) {
        canRewind = config.canRewind
        rewindMillis = config.rewindMillis
        canFastForward = config.canFastForward
        fastForwardMillis = config.fastForwardMillis
        canPause = config.canPause
        canGoFullScreen = config.canGoFullScreen
        startFullScreen = config.startFullScreen
        canMute = config.canMute
        startMuted = config.startMuted
        delayBetweenProgressChecks = config.delayBetweenProgressChecks
    }

    /**
     * Only buffering events matter: the loading indicator shows from BUFFERING_START until
     * BUFFERING_END.
     */
    fun onPlayerEvent(event: TextureVideoView.PlayerEvent) {
        when (event) {
            TextureVideoView.PlayerEvent.BUFFERING_START -> {
                binding.loading.isVisible = true
            }
            TextureVideoView.PlayerEvent.BUFFERING_END -> {
                binding.loading.isVisible = false
            }
            else -> {
                // Do nothing
            }
        }
    }

    /**
     * True while the indicator is visible, that is, after a BUFFERING_START with no BUFFERING_END
     * since.
     */
    fun isLoading(): Boolean {
        return binding.loading.isVisible
    }

    /**
     * Rebinding on attach refreshes the seek bar maximum and label, and restarts the refresh chain
     * that stops when the view is detached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        bindSeekBar()
    }

    /**
     * A null value is ignored, so once set the field cannot be cleared. When canPause,
     * canGoFullScreen or canMute is false, the matching buttons keep whatever visibility they
     * already had.
     */
    var videoView: TextureVideoView? = null
        set(value) {
            if (value == null) {
                return
            }
            field = value
            if (canPause) {
                if (value.isPlaying) {
                    binding.resume.visibility = View.GONE
                    binding.pause.visibility = View.VISIBLE
                } else {
                    binding.resume.visibility = View.VISIBLE
                    binding.pause.visibility = View.GONE
                }
            }
            binding.rewind.isVisible = canRewind
            binding.fastForward.isVisible = canFastForward
            if (canGoFullScreen) {
                if (startFullScreen) {
                    binding.goFullScreen.visibility = View.GONE
                    binding.closeFullScreen.visibility = View.VISIBLE
                    binding.xFullScreen.visibility = View.VISIBLE
                } else {
                    binding.goFullScreen.visibility = View.VISIBLE
                    binding.closeFullScreen.visibility = View.GONE
                    binding.xFullScreen.visibility = View.GONE
                }
            }
            // Runs after the field is assigned so that setVolume reaches the new video.
            if (canMute) {
                if (startMuted) {
                    mute()
                } else {
                    unmute()
                }
            }
            bindSeekBar()
        }

    fun mute() {
        // Volume 0 on both channels silences the video; unmute restores 1 on both.
        videoView?.setVolume(0f, 0f)
        binding.mute.visibility = View.GONE
        binding.unmute.visibility = View.VISIBLE
    }

    fun unmute() {
        videoView?.setVolume(1f, 1f)
        binding.mute.visibility = View.VISIBLE
        binding.unmute.visibility = View.GONE
    }

    /**
     * The seek bar maximum is the duration in ms, so its progress is a position in ms. Only user
     * drags are forwarded to seekTo, so progress set by the refresh chain never seeks.
     */
    fun bindSeekBar() {
        videoView?.apply {
            binding.videoProgress.max = duration
            updateTimeLabel()
        }
        binding.videoProgress.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    if (fromUser) {
                        videoView?.seekTo(progress)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            }
        )
    }

    // Controls - Video progress
    private val scheduling: Scheduling by lazy {
        // Resolved from the Koin global context on first use, so Koin must be started before
        // updateTimeLabel first runs.
        GlobalContext.get().get<Scheduling>(Scheduling::class)
    }

    /**
     * With no video both values are 0 and the label reads "00:00 / 00:00". For 125000 ms: 125000 /
     * 60000 = 2 minutes and (125000 % 60000) / 1000 = 5 seconds, giving 02:05.
     */
    fun updateTimeLabel() {
        val totalDuration = videoView?.duration ?: 0
        val totalDurationMins = totalDuration / MILLIS_IN_MIN
        val totalDurationSec = (totalDuration % MILLIS_IN_MIN) / MILLIS_IN_SECOND
        val totalDurationTimeToShow = TimeToShow(totalDurationMins, totalDurationSec)
        val currentPostion = videoView?.currentPosition ?: 0
        val currentDurationMins = currentPostion / MILLIS_IN_MIN
        val currentDurationSec = (currentPostion % MILLIS_IN_MIN) / MILLIS_IN_SECOND
        val currentDurationTimeToShow = TimeToShow(currentDurationMins, currentDurationSec)
        binding.time.text = String.format(
            ELAPSED_TIME_TEMPLATE,
            currentDurationTimeToShow.mins,
            currentDurationTimeToShow.secs,
            totalDurationTimeToShow.mins,
            totalDurationTimeToShow.secs
        )

        // Each call schedules one more; the block reschedules only while the video plays and the
        // view is attached, so the chain ends on pause, end of playback or detach, and resume,
        // attach or bindSeekBar start it again.
        scheduling.runDelayed(
            delayBetweenProgressChecks.toLong()
        ) {
            // Progress is set before the check, so the bar still shows the final position when the
            // chain stops.
            binding.videoProgress.progress = videoView?.currentPosition ?: 0
            if (videoView?.isPlaying == true && isAttachedToWindow) {
                updateTimeLabel()
            }
        }
    }

    /**
     * Holds whole minutes and leftover seconds for one side of the time label.
     */
    data class TimeToShow(val mins: Int, val secs: Int)
    // End - Controls - Video progress

    // View sizing and positioning
    data class RedrawViewInfo(
        val viewId: Int,
        val height: Int,
        val width: Int,
        val marginTop: Int? = null,
        val marginBottom: Int? = null,
        val marginStart: Int? = null,
        val marginEnd: Int? = null,
        val drawableRes: Int? = null
    )

    /**
     * Height, width and margins hold dimen resource ids, not pixels; onConfigurationChanged turns
     * them into pixels for the current configuration.
     */
    private val xFullScreenViewInfo: RedrawViewInfo by lazy {
        RedrawViewInfo(
            viewId = R.id.xFullScreen,
            height = R.dimen.x_full_screen_button_height,
            width = R.dimen.x_full_screen_button_width,
            marginTop = R.dimen.x_full_screen_button_margin_top,
            marginStart = R.dimen.x_full_screen_button_margin_start
        )
    }

    private val rewindScreenViewInfo: RedrawViewInfo by lazy {
        RedrawViewInfo(
            viewId = R.id.rewind,
            height = R.dimen.rewind_button_height,
            width = R.dimen.rewind_button_width,
            marginStart = R.dimen.rewind_button_margin_start,
            drawableRes = R.drawable.media_controls_rewind
        )
    }

    private val resumeScreenViewInfo: RedrawViewInfo by lazy {
        RedrawViewInfo(
            viewId = R.id.resume,
            height = R.dimen.resume_pause_button_height,
            width = R.dimen.resume_pause_button_width,
            drawableRes = R.drawable.media_controls_play
        )
    }

    private val pauseScreenViewInfo: RedrawViewInfo by lazy {
        RedrawViewInfo(
            viewId = R.id.pause,
            height = R.dimen.resume_pause_button_height,
            width = R.dimen.resume_pause_button_width,
            drawableRes = R.drawable.media_controls_pause
        )
    }

    private val fastForwardScreenViewInfo: RedrawViewInfo by lazy {
        RedrawViewInfo(
            viewId = R.id.fastForward,
            height = R.dimen.fast_forward_button_height,
            width = R.dimen.fast_forward_button_width,
            marginEnd = R.dimen.fast_forward_button_margin_end,
            drawableRes = R.drawable.media_controls_fast_forward
        )
    }

    private val muteScreenViewInfo: RedrawViewInfo by lazy {
        RedrawViewInfo(
            viewId = R.id.mute,
            height = R.dimen.mute_unmute_button_height,
            width = R.dimen.mute_unmute_button_width,
            marginBottom = R.dimen.mute_unmute_button_margin_bottom,
            marginEnd = R.dimen.mute_unmute_button_margin_end
        )
    }

    private val unmuteScreenViewInfo: RedrawViewInfo by lazy {
        RedrawViewInfo(
            viewId = R.id.unmute,
            height = R.dimen.mute_unmute_button_height,
            width = R.dimen.mute_unmute_button_width,
            marginBottom = R.dimen.mute_unmute_button_margin_bottom,
            marginEnd = R.dimen.mute_unmute_button_margin_end
        )
    }

    private val goFullScreenScreenViewInfo: RedrawViewInfo by lazy {
        RedrawViewInfo(
            viewId = R.id.goFullScreen,
            height = R.dimen.full_screen_button_height,
            width = R.dimen.full_screen_button_width,
            marginBottom = R.dimen.full_screen_button_margin_bottom,
            marginEnd = R.dimen.full_screen_button_margin_end
        )
    }

    private val closeFullScreenScreenViewInfo: RedrawViewInfo by lazy {
        RedrawViewInfo(
            viewId = R.id.closeFullScreen,
            height = R.dimen.full_screen_button_height,
            width = R.dimen.full_screen_button_width,
            marginBottom = R.dimen.full_screen_button_margin_bottom,
            marginEnd = R.dimen.full_screen_button_margin_end
        )
    }

    /**
     * getDimension returns pixels as a float for the current configuration; toInt drops the
     * fraction, so 12.75 becomes 12.
     */
    fun toPixels(dimenId: Int): Int = resources.getDimension(dimenId).toInt()

    /**
     * Copies the current constraints of controlsRoot, overrides sizes and margins with values
     * resolved for the new configuration and writes them back; constraints not set here keep their
     * copied values.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.controlsRoot)
        listOf(
            xFullScreenViewInfo,
            rewindScreenViewInfo, pauseScreenViewInfo, resumeScreenViewInfo,
            fastForwardScreenViewInfo, muteScreenViewInfo, unmuteScreenViewInfo,
            goFullScreenScreenViewInfo, closeFullScreenScreenViewInfo
        ).forEach {
            constraintSet.constrainHeight(it.viewId, toPixels(it.height))
            constraintSet.constrainWidth(it.viewId, toPixels(it.width))
            // Margins are set only where a value is given, so the other sides keep their copied
            // margins.
            it.marginTop?.let { margin ->
                constraintSet.setMargin(it.viewId, ConstraintSet.TOP, toPixels(margin))
            }
            it.marginBottom?.let { margin ->
                constraintSet.setMargin(it.viewId, ConstraintSet.BOTTOM, toPixels(margin))
            }
            it.marginStart?.let { margin ->
                constraintSet.setMargin(it.viewId, ConstraintSet.START, toPixels(margin))
            }
            it.marginEnd?.let { margin ->
                constraintSet.setMargin(it.viewId, ConstraintSet.END, toPixels(margin))
            }
            it.drawableRes?.let { drawableRes ->
                try {
                    // Setting the drawable again picks up the resource variant for the new
                    // configuration.
                    findViewById<ImageView>(it.viewId).setImageResource(drawableRes)
                } catch (e: Exception) {
                    // Ignored when the view is missing or not an ImageView
                }
            }
        }
        // The time label and seek bar are not in the list above, so their margins are set one by
        // one.
        constraintSet.setMargin(R.id.time, ConstraintSet.START, toPixels(R.dimen.time_margin_start))
        constraintSet.setMargin(R.id.time, ConstraintSet.BOTTOM, toPixels(R.dimen.time_margin_bottom))
        constraintSet.setMargin(R.id.videoProgress, ConstraintSet.START, toPixels(R.dimen.progress_margin_start))
        constraintSet.setMargin(R.id.videoProgress, ConstraintSet.END, toPixels(R.dimen.progress_margin_end))
        constraintSet.setMargin(R.id.videoProgress, ConstraintSet.BOTTOM, toPixels(R.dimen.progress_margin_bottom))
        // Changes to the set take effect only once applied to the layout.
        constraintSet.applyTo(binding.controlsRoot)
    }

    // End Controls - Video - View sizing and positioning
}
