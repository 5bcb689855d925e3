/*
 * Requests the same served file twice through the Retrieval from the graph: the first time with an
 * X-Test header, which the server must have received, and the second time without it. Both results
 * must be equal, and the OkHttp cache held by OkHttpCaching must count one hit.
 */
package extension.network

import org.junit.Assert.assertEquals
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import server.awaitOnMainThread
import skeleton.network.Retrieval

@RunWith(RobolectricTestRunner::class)
class OkHttpRetrievalTest {

    @Test
    fun headersAreSentAndTheUnchangedFileComesFromTheCacheTheSecondTime() {
        StandInServer().use { server ->
            val koin = GlobalContext.get()
            val retrieval = koin.get<Retrieval>()
            val results = ArrayList<String>()
            val callback = object : Retrieval.Callback<String> {
                override fun onSuccess(result: String) { results += result }
                override fun onError(t: Throwable) = throw t
            }

            retrieval.request(server.url + "config/app.json").withHeader("X-Test", "1").get(String::class.java, callback)
            awaitOnMainThread { results.size == 1 }
            // The header is matched as quoted text in the server's record of the last request.
            assertTrue(server.lastRequest().contains("\"X-Test\": \"1\""))
            retrieval.request(server.url + "config/app.json").get(String::class.java, callback)
            awaitOnMainThread { results.size == 2 }

            assertEquals(results[0], results[1])
            // !! fails if no cache is configured; a hit count of 1 means the second request was
            // answered from the cache.
            assertEquals(1, koin.get<OkHttpCaching>().getCache()!!.hitCount())
        }
    }
}
