package videoplayer

import android.view.SurfaceView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.ExoPlayer

/** Shows [exoPlayer]'s video; with [useControls] a tap pauses or resumes it. */
@Composable
fun VideoPlayer(exoPlayer: ExoPlayer, useControls: Boolean, modifier: Modifier) {
    AndroidView(
        factory = { SurfaceView(it).also { view -> exoPlayer.setVideoSurfaceView(view) } },
        modifier = if (useControls) modifier.clickable { if (exoPlayer.isPlaying) exoPlayer.pause() else exoPlayer.play() } else modifier,
    )
}

/** The place of a video that has not started yet. */
@Composable
fun PlayerThumbnail(source: String, modifier: Modifier) {
    Box(modifier.background(Color.Black))
}

/**
 * Keeps the player in step with the screen: it pauses (keeping its position) when the screen does,
 * plays again on resume when it plays by itself, and is released with the screen.
 */
class VideoLifecycleObserver(
    private val exoPlayer: ExoPlayer,
    private val playingPosition: MutableState<Long>,
    private val autoplay: Boolean,
) : DefaultLifecycleObserver {
    override fun onPause(owner: LifecycleOwner) {
        playingPosition.value = exoPlayer.currentPosition
        exoPlayer.pause()
    }

    override fun onResume(owner: LifecycleOwner) {
        if (autoplay) exoPlayer.play()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        exoPlayer.release()
    }
}
