/*
 * Checks the config loader against StandInServer instances and the config URL rules. The first two
 * tests store a custom config URL and register a listener that records loaded configs and rethrows
 * errors, then wait on the main thread. One checks the request headers built from stored tokens.
 * The other checks that a file changed on disk is seen by the refresh after the first load. The
 * last test checks the URL used when none is stored.
 */
package extension.config

import java.io.File
import org.koin.core.context.GlobalContext
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import server.awaitOnMainThread
import skeleton.config.Configurations
import skeleton.system.TokenSafe
import skeleton.system.TokenSafe.TokenKey

@RunWith(RobolectricTestRunner::class)
class ExtAppConfigLoaderTest {

    /**
     * Resolved when the test instance is built, so the graph must already be started by then; each
     * test gets a new instance.
     */
    private val koin = GlobalContext.get()

    @Test
    fun configComesFromTheStoredUrlWithTheTokenHeadersThatAreNotBlank() {
        StandInServer().use { server ->
            koin.get<Configurations>().setCustomConfigUrl(server.url + "config/app.json")
            // An API key with a value and an empty auth token: the request must carry the first
            // and leave the second out.
            koin.get<TokenSafe>().store(TokenKey.RETRIEVAL_CONFIG_API_KEY, "key-1")
            koin.get<TokenSafe>().store(TokenKey.RETRIEVAL_CONFIG_AUTH, "")
            var loaded: HashMapAppConfig? = null
            val loader = koin.get<AppConfigLoader>()
            loader.add(object : AppConfigLoader.Listener {
                override fun onLoading() = Unit
                override fun onConfigLoaded(config: HashMapAppConfig) { loaded = config }
                // Because an error is rethrown and never sets loaded, the wait below ends only on
                // a successful load.
                override fun onError(throwable: Throwable) = throw throwable
            })

            // The listener is added before refresh, so it is registered before this load's result
            // can arrive.
            loader.refresh()
            awaitOnMainThread { loaded != null }

            // The served base URL uses localhost:8091, the same address that the bootstrap URL in
            // the last test uses.
            assertEquals("http://localhost:8091/shop/", loaded!!["app.base_url"])
            val request = server.lastRequest()
            // The recorded request is matched as text, with quoted header name and value, and the
            // whole request is the failure message.
            assertTrue(request, request.contains("\"x-api-key\": \"key-1\""))
            // A blank auth token must produce no Authorization header at all.
            assertFalse(request, request.contains("Authorization"))
        }
    }

    /** The first load is the app's own at its start, from the endpoint set before the main looper runs. */
    @Test
    fun aChangedConfigOnTheServerIsSeenOnTheNextRefresh() {
        // A temporary root lets the test rewrite the served file between loads.
        val root = Files.createTempDirectory("stand-in").toFile()
        // parentFile.mkdirs creates the config folder before the file is written.
        val file = File(root, "config/app.json").apply { parentFile.mkdirs(); writeText("{\"app.base_url\": \"https://a.example/\"}") }
        StandInServer(root).use { server ->
            koin.get<Configurations>().setCustomConfigUrl(server.url + "config/app.json")
            val loaded = ArrayList<Any?>()
            val loader = koin.get<AppConfigLoader>()
            loader.add(object : AppConfigLoader.Listener {
                override fun onLoading() = Unit
                override fun onConfigLoaded(config: HashMapAppConfig) { loaded += config["app.base_url"] }
                override fun onError(throwable: Throwable) = throw throwable
            })

            // The test waits for exactly one result before the rewrite, so the first recorded
            // value is the a URL.
            awaitOnMainThread { loaded.size == 1 }
            file.writeText("{\"app.base_url\": \"https://b.example/\"}")
            // Moves the file's modification time 10,000 ms ahead, so its timestamp differs from
            // the first load even if both writes fall within the same second.
            file.setLastModified(System.currentTimeMillis() + 10_000)
            loader.refresh()
            awaitOnMainThread { loaded.size == 2 }

            // The order shows the old value came first and the refresh brought the new one.
            assertEquals(listOf("https://a.example/", "https://b.example/"), loaded)
        }
    }

    @Test
    fun withoutAStoredUrlTheBootstrapUrlHasTheVersionFilledIn() {
        assertEquals("http://localhost:8091/config/app.json?version=1.0.0", koin.get<Configurations>().configUrl)
    }
}
