/*
 * Resets the stored launch state so that the first onPostCreate call sees both a fresh install and
 * an update, then checks that each detector is told once across two calls.
 */
package skeleton.updates

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import skeleton.system.Storage

@RunWith(RobolectricTestRunner::class)
class UpdatesObserverTest {

    @Test
    fun aFreshInstallAndAnUpdateAreEachToldOnce() {
        val storage = GlobalContext.get().get<Storage>()
        val observer = GlobalContext.get().get<UpdatesObserver>()
        val events = ArrayList<String>()
        observer.add(object : UpdatesObserver.UpdateDetector {
            override fun onUpdate() { events += "update" }
        })
        observer.add(object : UpdatesObserver.FreshInstallDetector {
            override fun onFreshInstall() { events += "fresh install" }
        })
        // Removing the first-launch flag makes the start count as a fresh install; a stored
        // build_number of 0 makes it count as an update.
        storage.remove("skeleton.main.SEEN_FIRST_LAUNCH")
        storage.putInt(0, "build_number")

        observer.onPostCreate()
        observer.onPostCreate()

        // The second call tells nothing, so each event appears once.
        assertEquals(listOf("fresh install", "update"), events)
    }
}
