/*
 * Serves a config that adds rating, recommendation and a logout URL to the standard one, logs the
 * user in, and attaches NavigationServiceFragment to a plain activity. The list depends on the
 * loaded config, so the test first waits until the Log out entry is rendered. Only then does it
 * check the last five entry texts, in order.
 */
package optional.navigation

import extension.navigation.entryTexts
import org.koin.core.context.GlobalContext
import extension.navigation.plainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.serveConfig
import server.awaitOnMainThread
import skeleton.navigation.NavigationServiceFragment
import skeleton.navigation.standInConfig
import skeleton.user.SessionDataLogic

/** With rating and recommendation on and the user logged in, the service list ends with all five static entries. */
@RunWith(RobolectricTestRunner::class)
class ServiceStaticEntriesTest {

    @Test
    fun theServiceListEndsWithRatingRecommendationAndLogout() {
        val koin = GlobalContext.get()
        // The server's own URL goes into standInConfig, so every link in the served config points
        // back at this server; use closes the server when the test ends.
        serveConfig { url ->
            standInConfig(url) + mapOf("feature.rating" to true, "feature.recommendation" to true, "url.action_logout" to "logout")
        }.use {
            // Set before the fragment is added, so the list is built for a logged-in user.
            koin.get<SessionDataLogic>().isLoggedIn = true
            val activity = plainActivity()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, NavigationServiceFragment()).commitNow()
            val list = activity.findViewById<android.view.View>(android.R.id.content)

            // Waits up to ten seconds, idling the main looper, for the asynchronously loaded
            // config to show up as the logout entry.
            awaitOnMainThread { entryTexts(list).contains("Log out") }

            // takeLast(5) ignores whatever entries sit above the static ones.
            assertEquals(listOf("Service and settings", "Settings", "Rate the app", "Recommend the app", "Log out"),
                entryTexts(list).takeLast(5))
        }
    }
}
