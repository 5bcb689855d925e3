/*
 * Saves a version and a one-key JSON config through the AppConfigStorage from the graph. It then
 * checks that load returns the same pair, and that the file datastore/APPCONFIG under the app's
 * files directory contains the version as a JSON field.
 */
package extension.config

import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.awaitOnMainThread
import skeleton.config.AppConfigStorage
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ExtAppConfigStorageTest {

    @Test
    fun configIsKeptWithItsVersionInTheDataStoreFile() {
        val storage = GlobalContext.get().get<AppConfigStorage>()
        val config = JsonObject(mapOf("app.base_url" to JsonPrimitive("https://shop.example/")))

        // runBlocking waits for the suspend save to return.
        runBlocking { storage.save("1.0.0" to config) }

        // Polls until load returns the saved pair, so the reads below happen once the write is
        // visible.
        awaitOnMainThread { runBlocking { storage.load() } == "1.0.0" to config }
        assertEquals("1.0.0" to config, runBlocking { storage.load() })
        val file = File(RuntimeEnvironment.getApplication().filesDir, "datastore/APPCONFIG")
        // Matches the compact form "version":"1.0.0", with no spaces around the colon.
        assertTrue(file.readText().contains("\"version\":\"1.0.0\""))
    }
}
