/*
 * Serves a folder protected by a .digest file and requests a file in it twice through the
 * Retrieval from the graph. The first request goes without credentials and must fail with HTTP
 * 401. Then the digest user and password are loaded into the config, and the same request must
 * return the file's content. Errors and results land in one list, so the order of failure and
 * success is checked too.
 */
package extension.network

import java.io.File
import org.koin.core.context.GlobalContext
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import server.awaitOnMainThread
import skeleton.config.AppConfigProvider
import skeleton.network.Retrieval

@RunWith(RobolectricTestRunner::class)
class ToggleDigestAuthInOkHttpClientTest {

    @Test
    fun digestCredentialsFromConfigOpenAProtectedFolder() {
        val root = Files.createTempDirectory("stand-in").toFile()
        File(root, "private").mkdirs()
        // The credentials in this file match the config values loaded below.
        File(root, "private/.digest").writeText("app:secret")
        File(root, "private/data.json").writeText("{\"ok\":true}")
        StandInServer(root).use { server ->
            val results = ArrayList<Any>()
            val callback = object : Retrieval.Callback<String> {
                override fun onSuccess(result: String) { results += result }
                // Errors are collected rather than thrown, because the first call is meant to
                // fail.
                override fun onError(t: Throwable) { results += t }
            }
            val koin = GlobalContext.get()
            val retrieval = koin.get<Retrieval>()

            retrieval.request(server.url + "private/data.json").get(String::class.java, callback)
            awaitOnMainThread { results.size == 1 }
            // The credentials are loaded only after the first result, so the first request cannot
            // have had them.
            koin.get<AppConfigProvider>()
                .loadOverrides(mapOf("retrieval.digest_user" to "app", "retrieval.digest_password" to "secret"), true)
            retrieval.request(server.url + "private/data.json").get(String::class.java, callback)
            awaitOnMainThread { results.size == 2 }

            // The message is "HTTP 401 for " followed by the full URL.
            assertEquals("HTTP 401 for ${server.url}private/data.json", (results[0] as Throwable).message)
            assertEquals("{\"ok\":true}", results[1])
        }
    }
}
