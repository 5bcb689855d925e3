/*
 * Puts ControlsVideoView in an activity, registers a one-minute media with Robolectric's
 * ShadowMediaPlayer for the path, and sets that path on the inner TextureVideoView. One test
 * checks the controls and time text and that a tap hides them. The other destroys and recreates
 * the surface texture and checks that playback resumes.
 */
package skeleton.util.video

import android.app.Activity
import android.graphics.SurfaceTexture
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * The video view with its controls on a screen; the platform's media player stand-in knows a
 * video of one minute.
 */
@RunWith(RobolectricTestRunner::class)
class ControlsVideoViewTest {

    private fun playVideo(): ControlsVideoView {
        val path = "http://localhost/video.mp4"
        // MediaInfo takes a duration of 60 000 ms and a preparation delay of 0 ms, which gives
        // "01:00" below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(60_000, 0))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = ControlsVideoView(activity).also { activity.setContentView(it) }
        view.findViewById<TextureVideoView>(R.id.videoView).setVideoPath(path)
        // Running the queued main-thread work lets the player prepare and start before the view is
        // returned.
        shadowOf(Looper.getMainLooper()).idle()
        return view
    }

    @Test
    fun theControlsShowWhenTheVideoStartsWithItsLengthAndATapOnTheVideoHidesThem() {
        val view = playVideo()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.controls).visibility)
        // Position and length are shown as mm:ss: 0 ms and 60 000 ms.
        assertEquals("00:00 / 01:00", view.findViewById<TextView>(R.id.time).text.toString())
        view.findViewById<View>(R.id.videoView).performClick()
        assertEquals(View.GONE, view.findViewById<View>(R.id.controls).visibility)
    }

    /**
     * The platform destroys the view's surface when it leaves the window, and makes a new one when
     * it comes back.
     */
    @Test
    fun theVideoPlaysAgainOnTheSurfaceOfAViewThatCameBack() {
        val video = playVideo().findViewById<TextureVideoView>(R.id.videoView)
        // The texture listener callbacks are called directly, in the platform's order: destroyed,
        // then available with a 1 by 1 size.
        video.onSurfaceTextureDestroyed(SurfaceTexture(0))
        video.onSurfaceTextureAvailable(SurfaceTexture(0), 1, 1)
        shadowOf(Looper.getMainLooper()).idle()
        // Idling first lets the player start again on the new surface.
        assertTrue(video.isPlaying)
    }
}
