/*
 * The first test serves a config file from a temporary directory and points Configurations at it.
 * It waits until AppConfig shows the served value, then rewrites the file and asks
 * RemoteConfigRepository to wait for the change. The second test stores a config under this
 * build's version name and checks that RemoteConfigStorageDefaultProvider takes it as its default.
 * The third checks that ConfigurationsIdLogic leaves an unknown ${...} placeholder as written.
 */
package skeleton.ogkitcompat.config

import android.os.Looper
import java.io.File
import java.nio.file.Files
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import server.awaitOnMainThread
import skeleton.config.AppConfig
import skeleton.config.AppConfigStorage
import skeleton.config.Configurations
import skeleton.config.ConfigurationsIdLogic
import skeleton.system.BuildConfiguration

/**
 * The served config goes through the ogkit configuration and comes back into the skeleton's app
 * config; a changed config arrives on the next wait for the remote config. The app's start loads
 * the config once the main looper runs, from the endpoint the test sets before.
 */
@RunWith(RobolectricTestRunner::class)
class ConfigBridgeTest {

    @Test
    fun servedConfigReachesTheAppConfigThroughTheBridge() {
        val root = Files.createTempDirectory("stand-in").toFile()
        val served = File(root, "config/app.json").apply { parentFile.mkdirs() }
        served.writeText("""{"app.base_url": "https://a.example/", "shop.start_page": "https://a.example/start"}""")
        StandInServer(root).use { server ->
            val koin = GlobalContext.get()
            koin.get<Configurations>().setCustomConfigUrl(server.url + "config/app.json")
            val appConfig = koin.get<AppConfig>()
            // The main looper has not run yet, so the served value has not arrived and AppConfig
            // still returns the built-in value.
            assertEquals("http://localhost:8091/shop/", appConfig.getString("shop.start_page"))

            awaitOnMainThread { appConfig.getString("shop.start_page") == "https://a.example/start" }
            assertEquals("https://a.example/start", appConfig.getString("shop.start_page"))

            served.writeText("""{"app.base_url": "https://a.example/", "shop.start_page": "https://a.example/new"}""")
            // The rewritten file gets a modification time ahead of the answer already fetched.
            served.setLastModified(System.currentTimeMillis() + 10_000)
            // waitFor is launched in the app's CoroutineScope and not awaited; the poll below
            // waits on the main thread until the new value lands. 10 seconds is only the limit
            // passed to waitFor.
            koin.get<CoroutineScope>().launch { koin.get<RemoteConfigRepository>().waitFor(10.seconds) }
            awaitOnMainThread { appConfig.getString("shop.start_page") == "https://a.example/new" }
            assertEquals("https://a.example/new", appConfig.getString("shop.start_page"))
        }
    }

    @Test
    fun aConfigStoredByThisBuildStaysTheDefaultOnceTheProviderRuns() {
        val koin = GlobalContext.get()
        val storage = koin.get<AppConfigStorage>()
        val stored = JsonObject(mapOf("app.base_url" to JsonPrimitive("https://stored.example/")))
        // save takes a pair of the version name and the JSON object.
        runBlocking { storage.save(koin.get<BuildConfiguration>().versionName to stored) }
        // Waits until load returns the stored object, so the save is complete before the provider
        // reads the storage.
        awaitOnMainThread { runBlocking { storage.load() }?.second == stored }

        val provider = RemoteConfigStorageDefaultProvider(koin.get(), storage, koin.get(named<String>()), koin.get(), koin.get())
        provider.inject()
        // Runs the work that inject posted to the main looper, after which defaultValue is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(stored, provider.defaultValue)
    }

    @Test
    fun anUnknownVariableInTheConfigFormatStaysAsWritten() {
        val idLogic = GlobalContext.get().get<ConfigurationsIdLogic>()
        // The backslash stops Kotlin's string interpolation, so the format holds the literal
        // ${UNKNOWN}.
        idLogic.setFormat("app_\${UNKNOWN}")
        assertEquals("app_\${UNKNOWN}", idLogic.formatId())
    }
}
