/*
 * Shows NavigationServiceFragment in a plain activity while a local server serves standInConfig.
 * Each test waits on the main thread until the list holds the six served entries plus two static
 * ones. The tests then check the order, the inbox badge, URL opening, and rebuilding after a
 * back-stack pop. SERVED and standInConfig are top-level, so the level-fragment test in this
 * package uses them too.
 */
package skeleton.navigation

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.koin.core.context.GlobalContext
import com.ralnenix.ogkit.navigation.openedUrls
import extension.navigation.NavigationBadges
import extension.navigation.entryTexts
import extension.navigation.plainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.serveConfig
import server.awaitOnMainThread

@RunWith(RobolectricTestRunner::class)
class NavigationServiceFragmentTest {

    /**
     * The global Koin container holds the same singletons the app's code resolves.
     */
    private val koin = GlobalContext.get()

    @Test
    fun theServiceListShowsTheServedEntriesAndTheStaticOnes() {
        serveConfig(::standInConfig).use {
            val list = showServiceList()

            // The two extra entries are the static "Service and settings" and "Settings".
            awaitOnMainThread { entryTexts(list).size == SERVED.size + 2 }

            // The static entries come after all the served ones.
            assertEquals(SERVED + listOf("Service and settings", "Settings"), entryTexts(list))
        }
    }

    @Test
    fun aChangedInboxCountShowsAsTheBadgeOfTheInboxEntry() {
        serveConfig(::standInConfig).use {
            val list = showServiceList()
            awaitOnMainThread { entryTexts(list).size == SERVED.size + 2 }

            // Setting the count on the NavigationBadges singleton updates the shown list with no
            // reload; the badge shows as its own text ":3", right after "Inbox".
            koin.get<NavigationBadges>().setInboxBadge(3)

            assertEquals(listOf("Service", "Inbox", ":3", "Help"), entryTexts(list).take(4))
        }
    }

    @Test
    fun choosingAnEntryOpensItsUrl() {
        // Created before the server starts, so it records every URL opened in this test.
        val opened = openedUrls()
        serveConfig(::standInConfig).use { server ->
            val list = showServiceList()
            awaitOnMainThread { entryTexts(list).size == SERVED.size + 2 }

            list.findViewWithText("Privacy").performClick()

            // Exactly one URL is opened: app.base_url followed by "privacy".
            assertEquals(listOf(server.url + "shop/privacy"), opened)
        }
    }

    @Test
    fun theEntriesShowAgainWhenTheListComesBack() {
        serveConfig(::standInConfig).use {
            val list = showServiceList()
            awaitOnMainThread { entryTexts(list).size == SERVED.size + 2 }
            val manager = (list.context as FragmentActivity).supportFragmentManager
            // Replacing the content with an empty fragment on the back stack takes the service
            // list off the screen; executePendingTransactions applies this at once.
            manager.beginTransaction().replace(android.R.id.content, Fragment()).addToBackStack(null).commit()
            manager.executePendingTransactions()

            // The pop brings the service fragment back, and its entries must be shown again. list
            // is the content container, so it reflects whatever is shown now.
            manager.popBackStackImmediate()

            awaitOnMainThread { entryTexts(list).size == SERVED.size + 2 }
            assertEquals(SERVED + listOf("Service and settings", "Settings"), entryTexts(list))
        }
    }

    private fun View.findViewWithText(text: String): View =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.single().parent as View

    private fun showServiceList(): View {
        val activity = plainActivity()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, NavigationServiceFragment()).commitNow()
        return activity.findViewById(android.R.id.content)
    }
}

/** The entries of the stand-in's service tree. */
val SERVED = listOf("Service", "Inbox", "Help", "Legal", "Privacy", "Imprint")

/**
 * The stand-in's config, with its URLs on the port that server took.
 */
fun standInConfig(url: String): Map<String, Any> = mapOf(
    "app.base_url" to url + "shop/",
    "url.api_navigation.service" to url + "api/navigation/service.json",
    "feature.new_navigation" to true,
)
