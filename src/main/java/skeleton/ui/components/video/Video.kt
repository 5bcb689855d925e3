/*
 * Plays a video from a URI string with ExoPlayer, showing a clickable thumbnail until playback
 * starts and then the player view, with a dark gradient over either. One player is built per
 * context and source, and its listener writes into remembered state that decides which view shows.
 * Two effects tie the player to composition: one releases it, and the other attaches a
 * VideoLifecycleObserver that shares the saved position.
 */
package skeleton.ui.components.video

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import videoplayer.PlayerThumbnail
import videoplayer.VideoLifecycleObserver
import videoplayer.VideoPlayer

@Composable
fun Video(
  source: String,
  modifier: Modifier = Modifier,
  repeat: Boolean = true,
  autoplay: Boolean = true,
  useControls: Boolean = false,
) {
  val context = LocalContext.current

  // Tracks playback state.
  val isLoadingState = remember { mutableStateOf(autoplay) }
  val isPlayingState = remember { mutableStateOf(false) }
  // Starts true when autoplaying so the thumbnail is skipped; otherwise the listener sets it to
  // true once the playing state first changes.
  val isShowingPlayerUi = remember { mutableStateOf(autoplay) }
  // Keyed on source, so a new source restarts at 0 ms, while the saved value survives
  // configuration changes and seeds the player's start position.
  val playingPosition = rememberSaveable(source) { mutableStateOf(0L) }

  // Remembers the player for recomposition.
  val exoPlayer = remember(context, source) {
    ExoPlayer.Builder(context).build().apply {
      addListener(object : Player.Listener {
        override fun onIsLoadingChanged(isLoading: Boolean) {
          isLoadingState.value = isLoading
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
          isPlayingState.value = this@apply.isPlaying
          // Any play or pause change switches to the player view for good, since nothing here sets
          // this back to false.
          isShowingPlayerUi.value = true
        }
      })
      repeatMode = if (repeat) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF
      playWhenReady = autoplay
      // Starts at the remembered position, so a rebuilt player resumes where the saved state left
      // off.
      setMediaItem(MediaItem.fromUri(source), playingPosition.value)
      if (autoplay) {
        prepare()
        play()
      }
    }
  }

  // Manages the player lifecycle.
  val lifecycleOwner by rememberUpdatedState(LocalLifecycleOwner.current)
  // Releases a player once it is replaced or the composable leaves composition.
  DisposableEffect(exoPlayer) {
    onDispose { exoPlayer.release() }
  }
  // Re-registers the observer when the owner or player changes; removing it on dispose stops the
  // old lifecycle holding it.
  DisposableEffect(lifecycleOwner, exoPlayer) {
    val lifecycle = lifecycleOwner.lifecycle
    val observer = VideoLifecycleObserver(exoPlayer, playingPosition, autoplay)
    lifecycle.addObserver(observer)
    onDispose { lifecycle.removeObserver(observer) }
  }

  Box(modifier = modifier) {
    if (isShowingPlayerUi.value) {
      // Shows the player.
      VideoPlayer(
          exoPlayer,
          useControls,
          Modifier.fillMaxSize(),
      )
    } else {
      // Shows a preview that starts playback when clicked.
      PlayerThumbnail(
          source,
          Modifier.fillMaxSize().clickable {
            // prepare comes before play because, without autoplay, the player was never prepared
            // when it was built.
            exoPlayer.prepare()
            exoPlayer.play()
          },
      )
    }
    // Gradient overlay on top of the video.
    Box(
        Modifier.fillMaxSize()
            .background(Brush.verticalGradient(listOf(Color.Transparent, Color(0xCC000000)))),
    )
  }
}
