package skeleton.assortment

import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import app.R
import com.ralnenix.ogkit.composeTexts
import com.ralnenix.ogkit.freeComposeDispatcher
import com.ralnenix.ogkit.configuration.ConfigurationOverride
import com.ralnenix.ogkit.configuration.ConfigurationRepository
import com.ralnenix.ogkit.configuration.FeatureOverride
import com.ralnenix.ogkit.navigation.NavigationActivity
import com.ralnenix.ogkit.navigation.openedUrls
import com.ralnenix.ogkit.navigation.UrlResult
import extension.shop.loadShop
import java.lang.reflect.Proxy
import skeleton.ui.ToolbarLogic
import kotlinx.coroutines.flow.flowOf
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import server.awaitOnMainThread
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration
import skeleton.assortment.ui.AssortmentPageFragment
import skeleton.assortment.ui.AssortmentTopLevelFragment

/**
 * The assortment tab with the entries the stand-in serves; the ogkit configuration gets the served
 * assortment URL as the legacy config, which the config bridge gives it in the app.
 */
@RunWith(RobolectricTestRunner::class)
class AssortmentTest {

    /** Keeps the navigation results that the assortment asks for. */
    class Host : NavigationActivity() {
        val results = ArrayList<UrlResult>()
        override fun handleNavigation(navigation: UrlResult) {
            results += navigation
        }
    }

    private val server = StandInServer()
    /** The titles the toolbar showed, in order. */
    private val titles = ArrayList<String?>()
    init {
        loadShop().get<ToolbarLogic>().attach(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ToolbarLogic.Presentation::class.java)) { _, m, a ->
            if (m.name == "setTitle") titles += a[0]?.toString()
            null
        } as ToolbarLogic.Presentation)
    }

    private val opened = openedUrls()

    @Before
    fun freeDispatcher() = freeComposeDispatcher()

    @After
    fun stop() = server.close()

    private fun served(path: String, server: StandInServer = this.server) {
        val config = """{"identifier": "legacyAppConfig", "data": {"url.api_navigation.assortment": "${server.url}$path"}}"""
        loadKoinModules(module {
            single { ConfigurationRepository(get(), arrayListOf(object : ConfigurationOverride {
                override fun featureOverrides() = flowOf(listOf(FeatureOverride("legacyAppConfig", config)))
            }), get(named("application_job"))) }
        })
    }

    private fun show(fragment: Fragment): Host {
        val host = Robolectric.buildActivity(Host::class.java).create().start().visible().get()
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return host
    }

    /** The texts shown, with the list laid out on a tall screen, so it composes all its entries. */
    private fun View.texts(): List<String> {
        val exactly = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
        fun force(v: View) {
            v.forceLayout()
            (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).forEach { force(g.getChildAt(it)) } }
        }
        force(this)
        measure(exactly(1080), exactly(8000))
        layout(0, 0, 1080, 8000)
        return composeTexts(this)
    }

    /** Lets Compose draw frames (the main looper's clock moves on) until [done] holds. */
    private fun awaitFrames(done: () -> Boolean) = awaitOnMainThread {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        done()
    }

    private fun View.click(text: String) {
        fun find(node: SemanticsNode): SemanticsNode? =
            node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null && texts(it).contains(text) }
                ?: node.children.firstNotNullOfOrNull { find(it) }
        fun root(v: View): ViewRootForTest? = v as? ViewRootForTest
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        find(root(this)!!.semanticsOwner.unmergedRootSemanticsNode)!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }

    @Test
    fun theTabShowsTheServedTabsAndEntriesAndOpensThem() {
        served("api/navigation/assortment.json")
        val host = show(AssortmentTopLevelFragment())
        val view = host.findViewById<View>(android.R.id.content)

        awaitFrames { view.texts().contains("Sale") }
        assertEquals(listOf("Women", "Men", "Dresses", "Shoes", "Home and living", "Sale"), view.texts())
        assertEquals("Assortment", titles.last())

        view.click("Men")
        awaitFrames { view.texts().contains("Shirts") }
        assertEquals(listOf("Women", "Men", "Shirts", "Jeans", "Home and living", "Sale"), view.texts())

        view.click("Sale")
        assertEquals(listOf("https://shop.example/shop/sale"), opened)

        view.click("Home and living")
        val page = host.results.filterIsInstance<UrlResult.Navigate>().single()
        assertEquals(R.id.assortment_entry, page.destinationId)
        val pageHost = show(AssortmentPageFragment().apply { arguments = page.args })
        val pageView = pageHost.findViewById<View>(android.R.id.content)
        awaitFrames { pageView.texts().contains("Bath") }
        assertEquals(listOf("Kitchen", "Bath"), pageView.texts())
        assertEquals("Home and living", titles.last())
    }

    @Test
    fun aFailedLoadShowsTheErrorAndRetryLoadsAgain() {
        val root = Files.createTempDirectory("stand-in").toFile()
        StandInServer(root).use { empty ->
            served("assortment.json", empty)
            val host = show(AssortmentTopLevelFragment())
            val view = host.findViewById<View>(android.R.id.content)
            awaitFrames { view.findViewById<View>(R.id.state_button) != null }

            File("stubs/server/data/api/navigation/assortment.json").copyTo(File(root, "assortment.json"))
                .setLastModified(System.currentTimeMillis() + 10_000) // newer than the failed answer
            view.findViewById<View>(R.id.state_button).performClick()
            awaitFrames { view.texts().contains("Sale") }
            assertTrue(view.texts().contains("Home and living"))
        }
    }
}
