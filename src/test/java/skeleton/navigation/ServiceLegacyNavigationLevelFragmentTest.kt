/*
 * Lets NavigationServiceFragment load the served service tree, looks up the id of the entry
 * labelled "Help" through NavigationServiceLogic, and then shows
 * ServiceLegacyNavigationLevelFragment for that id, checking its title and child entries.
 */
package skeleton.navigation

import androidx.core.os.bundleOf
import org.koin.core.context.GlobalContext
import extension.navigation.entryTexts
import extension.navigation.plainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.serveConfig
import server.awaitOnMainThread

@RunWith(RobolectricTestRunner::class)
class ServiceLegacyNavigationLevelFragmentTest {

    private val koin = GlobalContext.get()

    @Test
    fun theLevelOfAServedCategoryListsItsEntries() {
        serveConfig(::standInConfig).use {
            val logic = koin.get<NavigationServiceLogic>()
            val activity = plainActivity()
            activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, NavigationServiceFragment()).commitNow()
            // The test does not fix entry ids, so it scans ids 0 to 20 for the one labelled
            // "Help". The wait passes only once the tree has loaded.
            awaitOnMainThread { (0L..20L).any { logic.findEntryById(it)?.label == "Help" } }
            val help = (0L..20L).first { logic.findEntryById(it)?.label == "Help" }

            val level = ServiceLegacyNavigationLevelFragment()
            level.arguments = bundleOf("NavigationLevelFragmentArgs" to NavigationLevelFragmentArgs(help))
            // commitNow makes the level's title and view ready before the assertions read them.
            activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, level).commitNow()

            assertEquals("Help", level.title)
            // Only Help's children are listed, not Help itself or its siblings.
            assertEquals(listOf("Help and contact", "Delivery and returns"), entryTexts(level.requireView()))
        }
    }
}
