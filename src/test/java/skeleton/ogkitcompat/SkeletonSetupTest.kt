/*
 * Checks the app's start: Koin provides the BuildConfiguration, and constructing SkeletonSetup
 * injects every registered Component in ComponentPriority order before it runs the PostCreate
 * callbacks.
 */
package skeleton.ogkitcompat

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import skeleton.di.Component
import skeleton.di.ComponentPriority
import skeleton.di.PostCreate
import skeleton.system.BuildConfiguration

@RunWith(RobolectricTestRunner::class)
class SkeletonSetupTest {

    /**
     * Records injects and post-create runs in the order they happen; the inner classes write to
     * it.
     */
    private val calls = ArrayList<String>()

    @ComponentPriority(ComponentPriority.Value.LATE)
    inner class Late : Component {
        override fun inject() { calls += "late" }
        override fun release() {}
    }

    @ComponentPriority(ComponentPriority.Value.BOOT)
    inner class Boot : Component {
        override fun inject() { calls += "boot" }
        override fun release() {}
    }

    @Test
    fun appStartsKoinWithItsBuildConfiguration() {
        assertEquals("1.0.0", GlobalContext.get().get<BuildConfiguration>().versionName)
    }

    @Test
    fun componentsStartInPriorityOrderThenPostCreatesRun() {
        // Late is registered before Boot, with PostCreate between them, so the asserted order
        // shows that SkeletonSetup sorts by priority and not by registration.
        loadKoinModules(module {
            single { Late() } bind Component::class
            single { PostCreate { calls += "post" } }
            single { Boot() } bind Component::class
        })
        // Constructing it is enough to run the injects and post-creates.
        SkeletonSetup()
        assertEquals(listOf("boot", "late", "post"), calls)
    }
}
