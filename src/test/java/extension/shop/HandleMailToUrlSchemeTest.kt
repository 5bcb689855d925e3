/*
 * One plain JUnit test that HandleMailToUrlScheme's canHandle answers for mailto urls only and
 * calls nothing on Intents. Calls are caught by a dynamic proxy that records method names.
 */
package extension.shop

import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import skeleton.system.Intents

class HandleMailToUrlSchemeTest {

    @Test
    fun handlerClaimsOnlyUrlsItGivesAResultForWithoutRunningTheAction() {
        val calls = mutableListOf<String>()
        val intents = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Intents::class.java)) { _, m, _ ->
            calls += m.name
            // Calls are only recorded; the last assertion expects none at all.
            null
        } as Intents
        val handler = HandleMailToUrlScheme(intents)

        // True for mailto even with a null first argument; false for https and for a null url.
        assertEquals(true, handler.canHandle(null, "mailto:someone@example.com"))
        assertEquals(false, handler.canHandle(emptyMap(), "https://example.com"))
        assertEquals(false, handler.canHandle(null, null))
        assertEquals(emptyList<String>(), calls)
    }
}
