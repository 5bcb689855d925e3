/*
 * Drives the app's assortment tab in Robolectric against a local server. Each test starts
 * MainActivity with a config whose URLs point at that server, selects the tab through the bottom
 * navigation, then advances Compose frames until an expected text appears before it asserts. The
 * helpers share the same view tree: texts relays it out and reads its texts, click finds a
 * clickable semantics node by text and runs its action, and awaitFrames moves the main looper's
 * clock. The first test walks tab switching, navigation into an entry with children, and opening a
 * leaf's URL; the second starts from a failing load and retries.
 */
package skeleton.assortment

import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.R
import com.ralnenix.ogkit.composeTexts
import com.ralnenix.ogkit.freeComposeDispatcher
import com.ralnenix.ogkit.navigation.openedUrls
import java.io.File
import java.nio.file.Files
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import server.awaitOnMainThread
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration
import main.MainActivity
import androidx.navigation.fragment.NavHostFragment
import server.serveConfig

/**
 * The assortment tab of the started app with the entries the stand-in serves at the assortment URL
 * of the app's config.
 */
@RunWith(RobolectricTestRunner::class)
class AssortmentTest {

    /**
     * Collects every URL the app opens during a test; the last step reads its newest entry.
     */
    private val opened = openedUrls()

    /**
     * Runs before each test, ahead of any activity the test builds.
     */
    @Before
    fun freeDispatcher() = freeComposeDispatcher()

    /** The texts shown, with the list laid out on a tall screen, so it composes all its entries. */
    private fun View.texts(): List<String> {
        // Builds EXACTLY measure specs, so the view takes exactly the given pixel size whatever
        // its layout params ask for.
        val exactly = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
        // Marks the view and every descendant as needing layout, recursively, so the measure and
        // layout below run again instead of reusing the result of an earlier pass.
        fun force(v: View) {
            v.forceLayout()
            (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).forEach { force(g.getChildAt(it)) } }
        }
        force(this)
        measure(exactly(1080), exactly(8000))
        layout(0, 0, 1080, 8000)
        // The returned list keeps the order of the view tree, and the assertions compare that
        // order.
        return composeTexts(this)
    }

    /** Lets Compose draw frames (the main looper's clock moves on) until [done] holds. */
    private fun awaitFrames(done: () -> Boolean) = awaitOnMainThread {
        // Each poll moves the main looper's clock on by 50 ms, which runs due tasks and frame
        // callbacks, and then checks the condition.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        done()
    }

    /**
     * The assertions expect this title to follow the level being shown, not only the tab.
     */
    private fun MainActivity.title() = findViewById<android.widget.TextView>(R.id.navigationBar_logo_title).text.toString()

    private fun View.click(text: String) {
        // Depth-first search of the unmerged semantics tree for the first node that has an OnClick
        // action and whose own text or any descendant's text equals the label. A parent is checked
        // before its children, so a clickable container wins over a clickable child with the same
        // text.
        fun find(node: SemanticsNode): SemanticsNode? =
            node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null && texts(it).contains(text) }
                ?: node.children.firstNotNullOfOrNull { find(it) }
        // Returns the first view, in depth-first order, that is a Compose root; it gives access to
        // the semantics tree.
        fun root(v: View): ViewRootForTest? = v as? ViewRootForTest
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        // Runs the OnClick action directly instead of dispatching a touch. If no Compose root or
        // no matching node exists, a !! throws a NullPointerException and the test fails.
        find(root(this)!!.semanticsOwner.unmergedRootSemanticsNode)!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * Collects the node's own Text values first, then its children's in order, recursively; a node
     * without Text adds only its children's texts.
     */
    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }

    @Test
    fun theTabOfTheStartedAppShowsTheServedTabsAndEntriesAndOpensThem() {
        // The lambda gets the base URL of the server that serveConfig started, so the shop base
        // URL and the assortment endpoint point at that same server; use closes it when the block
        // ends.
        serveConfig { url -> mapOf("app.base_url" to url + "shop/", "url.api_navigation.assortment" to url + "api/navigation/assortment.json") }.use { server ->
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            activity.binding.bottomnavigation.click("Assortment")
            val view = activity.findViewById<View>(R.id.main_fragment_container)

            // Waits for "Sale", the last entry, so every entry has arrived before the whole list
            // is compared.
            awaitFrames { view.texts().contains("Sale") }
            assertEquals(listOf("Women", "Men", "Dresses", "Shoes", "Home and living", "Sale"), view.texts())
            assertEquals("Assortment", activity.title())

            // Switching from the Women tab to Men replaces Dresses and Shoes with Shirts and
            // Jeans, while Home and living and Sale stay in the list.
            view.click("Men")
            awaitFrames { view.texts().contains("Shirts") }
            assertEquals(listOf("Women", "Men", "Shirts", "Jeans", "Home and living", "Sale"), view.texts())

            // Home and living has children, so tapping it moves to the assortment_entry
            // destination; that screen lists only the children, without the tab labels.
            view.click("Home and living")
            awaitFrames { view.texts().contains("Bath") }
            // The primary navigation fragment is the nav host of the tab that is shown.
            val tab = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
            assertEquals(R.id.assortment_entry, tab.navController.currentDestination?.id)
            assertEquals(listOf("Kitchen", "Bath"), view.texts())
            assertEquals("Home and living", activity.title())

            // Kitchen has no children, so tapping it opens a URL under the configured
            // app.base_url. No frames are awaited, because the URL is recorded by the time the
            // click returns.
            view.click("Kitchen")
            assertEquals(server.url + "shop/home/kitchen", opened.last())
        }
    }

    @Test
    fun aFailedLoadShowsTheErrorAndRetryLoadsAgain() {
        // The empty temporary directory makes the assortment URL fail at first, because the file
        // is not there.
        val root = Files.createTempDirectory("stand-in").toFile()
        val empty = StandInServer(root)
        serveConfig { url -> mapOf("app.base_url" to url + "shop/", "url.api_navigation.assortment" to empty.url + "assortment.json") }.use {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            activity.binding.bottomnavigation.click("Assortment")
            val view = activity.findViewById<View>(R.id.main_fragment_container)
            // The state view's retry button appears only once the load has failed.
            awaitFrames { view.findViewById<View>(R.id.state_button) != null }

            // Copies the stub, at a path relative to the test run's working directory, into the
            // served directory, so the next request finds it.
            File("stubs/server/data/api/navigation/assortment.json").copyTo(File(root, "assortment.json"))
                .setLastModified(System.currentTimeMillis() + 10_000) // newer than the failed answer
            // Retrying must load again rather than keep the failed result; waiting for "Sale"
            // shows that the full list arrived.
            view.findViewById<View>(R.id.state_button).performClick()
            awaitFrames { view.texts().contains("Sale") }
            assertTrue(view.texts().contains("Home and living"))
        }
        empty.close()
    }
}
