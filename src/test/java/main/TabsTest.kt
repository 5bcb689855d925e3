/*
 * Taps the Compose bottom bar of MainActivity through its semantics tree. tab() finds a node by
 * its text, and its OnClick action is invoked as a tap would invoke it. After each step the main
 * looper runs for a second. The activity's primary navigation fragment then shows which NavHost is
 * in front. The second test stops the screen, invalidates the shop tab through TabInvalidator and
 * checks that the shop host is replaced on restart.
 */
package main

import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import app.R
import com.ralnenix.ogkit.navigation.TabInvalidator
import com.ralnenix.ogkit.freeComposeDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The tab bar of the main screen: a tapped tab shows its own NavHost at its start destination.
 */
@RunWith(RobolectricTestRunner::class)
class TabsTest {

    @Before
    fun freeDispatcher() = freeComposeDispatcher()

    /**
     * Depth-first: returns the node if its joined text equals the label, otherwise the first match
     * among its children, otherwise null. When several tabs match, only the first one found
     * counts.
     */
    private fun tab(node: SemanticsNode, label: String): SemanticsNode? =
        node.takeIf { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == label }
            ?: node.children.firstNotNullOfOrNull { tab(it, label) }

    /**
     * Reads the toolbar title view as a plain string, so an empty title compares as "".
     */
    private fun MainActivity.title() = findViewById<android.widget.TextView>(R.id.navigationBar_logo_title).text.toString()

    @Test
    fun selectingATabSwitchesTheNavHost() {
        // The looper is run after setup so the initial tab has settled before its host is read.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val shop = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        assertEquals(R.id.shop, shop.navController.currentDestination?.id)

        // The bottom navigation's first child is the Compose root whose semantics tree holds the
        // tab nodes.
        val bar = activity.binding.bottomnavigation.getChildAt(0) as ViewRootForTest
        tab(bar.semanticsOwner.rootSemanticsNode, "Profile")!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val profile = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        assertEquals(R.id.account, profile.navController.currentDestination?.id)
        // The shop host stays detached, not removed, while the profile host is in front.
        assertTrue(shop.isDetached)
        assertEquals("Profile", activity.title())

        // Back on the shop, the profile's title goes.
        tab(bar.semanticsOwner.rootSemanticsNode, "Shop")!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("", activity.title())
    }

    @Test
    fun aTabInvalidatedWhileTheScreenIsStoppedIsBuiltAnewWhenItStartsAgain() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val shop = controller.get().supportFragmentManager.primaryNavigationFragment
        // The screen is stopped before the invalidation, so the rebuild can only happen when it
        // starts again.
        controller.pause().stop()

        GlobalContext.get().get<TabInvalidator>().invalidate(R.id.shop)
        shadowOf(Looper.getMainLooper()).idle()
        controller.start().resume()
        shadowOf(Looper.getMainLooper()).idle()

        // A different primary fragment means the shop host was built anew rather than reattached.
        assertNotSame(shop, controller.get().supportFragmentManager.primaryNavigationFragment)
    }
}
