/*
 * Registers one listener under two Koin names, then checks that attaching a menu through
 * ToolbarActions calls that listener only once.
 */
package skeleton.ui

import android.view.Menu
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ToolbarActionsTest {

    @Test
    fun listenerBoundTwiceIsNotifiedOnce() {
        var calls = 0
        val listener = object : ToolbarActions.CreateOptionsMenuListener {
            override fun onCreateOptionsMenu(menu: Menu, toolbar: Toolbar?) { calls++ }
        }
        // Koin is already running from the app's start, and startKoin would throw if it were
        // started again. Stopping it first also leaves only this test's module.
        stopKoin()
        startKoin {
            modules(module {
                single<ToolbarActions.CreateOptionsMenuListener>(named("a")) { listener }
                single<ToolbarActions.CreateOptionsMenuListener>(named("b")) { listener }
            })
        }
        // Every action is visible and enabled, so no action is hidden from the menu.
        val actions = ToolbarActions(object : ToolbarActionVisibilityCondition {
            override fun isActionVisible(action: ToolbarActions.Action) = true
            override fun isActionEnabled(action: ToolbarActions.Action) = true
        })

        // MenuBuilder is AppCompat's concrete Menu; no toolbar is passed.
        actions.attachMenu(MenuBuilder(RuntimeEnvironment.getApplication()), null)

        assertEquals(1, calls)
    }
}
