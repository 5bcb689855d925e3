package skeleton.util.video

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView

/**
 * A video drawn on a TextureView by a MediaPlayer: the player gets the view's surface once it is
 * available, starts when prepared, and is reset with the surface, to prepare the video again once a
 * new surface is available. The listener hears start, end and release; the event listener hears
 * buffering.
 */
class TextureVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextureView(context, attrs), TextureView.SurfaceTextureListener {

    interface MediaPlayerListener {
        fun onVideoStarted()
        fun onVideoEnded()
        fun onVideoReleased()
    }

    enum class PlayerEvent {
        BUFFERING_START,
        BUFFERING_END
    }

    private var listener: MediaPlayerListener? = null
    private var eventListener: ((PlayerEvent) -> Unit)? = null
    private var videoSurface: Surface? = null
    private var videoPath: String? = null
    private var resetVideoPath: String? = null

    private val mediaPlayer = MediaPlayer().apply {
        setOnPreparedListener {
            it.start()
            listener?.onVideoStarted()
        }
        setOnCompletionListener { listener?.onVideoEnded() }
        setOnInfoListener { _, what, _ ->
            when (what) {
                MediaPlayer.MEDIA_INFO_BUFFERING_START -> eventListener?.invoke(PlayerEvent.BUFFERING_START)
                MediaPlayer.MEDIA_INFO_BUFFERING_END -> eventListener?.invoke(PlayerEvent.BUFFERING_END)
            }
            false
        }
    }

    init {
        surfaceTextureListener = this
    }

    /**
     * The video to play: it starts as soon as the player has prepared it.
     */
    fun setVideoPath(path: String) {
        videoPath = path
        mediaPlayer.setDataSource(path)
        mediaPlayer.prepareAsync()
    }

    fun setListener(listener: MediaPlayerListener) {
        this.listener = listener
    }

    fun setEventListener(listener: (PlayerEvent) -> Unit) {
        eventListener = listener
    }

    val isPlaying: Boolean
        get() = mediaPlayer.isPlaying

    val currentPosition: Int
        get() = mediaPlayer.currentPosition

    val duration: Int
        get() = mediaPlayer.duration

    fun play() = mediaPlayer.start()

    fun pause() = mediaPlayer.pause()

    fun seekTo(millis: Int) = mediaPlayer.seekTo(millis)

    fun setVolume(left: Float, right: Float) = mediaPlayer.setVolume(left, right)

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        videoSurface?.release()
        videoSurface = Surface(surface).also { mediaPlayer.setSurface(it) }
        resetVideoPath?.let {
            resetVideoPath = null
            setVideoPath(it)
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) = Unit

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        mediaPlayer.reset()
        resetVideoPath = videoPath
        videoSurface?.release()
        videoSurface = null
        listener?.onVideoReleased()
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
}
