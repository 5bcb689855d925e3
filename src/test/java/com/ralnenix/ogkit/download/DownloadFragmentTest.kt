/*
 * Adds a DownloadFragment to a set-up activity with a file URL in its arguments and drains the
 * main looper. It then checks two outcomes: the composed view contains the started message and a
 * back label, and the activity has started a VIEW intent whose data is exactly that URL.
 */
package com.ralnenix.ogkit.download

import android.content.Intent
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.ralnenix.ogkit.composeTexts
import com.ralnenix.ogkit.freeComposeDispatcher
import com.ralnenix.ogkit.download.ui.DownloadFragment
import download.DownloadViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The download screen shown by a host with its URL; its view model is loaded here. */
@RunWith(RobolectricTestRunner::class)
class DownloadFragmentTest {

    @Test
    fun showsItsContentAndHandsTheUrlToTheSystem() {
        freeComposeDispatcher()
        loadKoinModules(module { viewModelOf(::DownloadViewModel) })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The assertions depend on the fragment reading its URL under the key "maceUrl".
        val fragment = DownloadFragment().apply { arguments = bundleOf("maceUrl" to "https://shop.example/file.pdf") }
        // commitNow runs the transaction synchronously, so the fragment's view exists for
        // requireView below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        // containsAll rather than equality, so other texts may also be on screen.
        assertTrue(composeTexts(fragment.requireView()).containsAll(listOf("Your download has started.", "Back")))
        val started = shadowOf(activity).nextStartedActivity
        // Action and data string are paired so that both are checked in one assertion.
        assertEquals(Intent.ACTION_VIEW to "https://shop.example/file.pdf", started.action to started.dataString)
    }
}
