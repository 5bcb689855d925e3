/*
 * Builds MainActivity with Robolectric and checks that its layout holds the toolbar, both
 * containers and the bottom navigation. It also checks that lifecycle events, back presses and
 * VIEW intents reach MainLifeCycle, BackLogic and IntentLogic from the Koin context. Listeners are
 * added to the global container before the activity is built, so they see its earliest events. The
 * back test instead loads a module with a BackLogic that only counts.
 */
package main

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentContainerView
import app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import skeleton.main.BackLogic
import skeleton.main.IntentLogic
import skeleton.main.MainLifeCycle

/**
 * The main screen started by the app reports to the app's own logic.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun mainScreenHasItsViews() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertNotNull(activity.findViewById<Toolbar>(R.id.toolbar))
        assertNotNull(activity.findViewById<View>(R.id.main_content_container))
        assertNotNull(activity.findViewById<FragmentContainerView>(R.id.main_fragment_container))
        // The binding's bottomnavigation must be the very ComposeView found by id, not another
        // instance.
        assertSame(activity.binding.bottomnavigation, activity.findViewById<ComposeView>(R.id.bottomnavigation))
    }

    @Test
    fun lifecycleEventsReachTheListeners() {
        val events = ArrayList<MainLifeCycle.Event>()
        // Added before the activity is built, so ON_CREATE is caught too.
        GlobalContext.get().get<MainLifeCycle>().add(object : MainLifeCycle.Listener {
            override fun onLifeCycleEvent(activity: MainActivity, event: MainLifeCycle.Event, vararg args: Any?) {
                events += event
            }
        })
        // setup() covers create, start and resume, so this chain yields all six events, in the
        // order the list expects.
        Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop().destroy()
        assertEquals(
            listOf(MainLifeCycle.Event.ON_CREATE, MainLifeCycle.Event.ON_START, MainLifeCycle.Event.ON_RESUME,
                MainLifeCycle.Event.ON_PAUSE, MainLifeCycle.Event.ON_STOP, MainLifeCycle.Event.ON_DESTROY),
            events,
        )
    }

    @Test
    fun backPressesReachTheBackLogic() {
        var backs = 0
        // A BackLogic that only counts dispatchBack calls is loaded before the activity is built;
        // its other members do nothing.
        loadKoinModules(module {
            single<BackLogic> {
                object : BackLogic {
                    override fun dispatchBack() { backs++ }
                    override fun setPresentation(presentation: BackLogic.Presentation?) {}
                    override fun removePresentation(presentation: BackLogic.Presentation?) {}
                    override fun add(handler: BackLogic.Handler?) {}
                    override fun remove(handler: BackLogic.Handler?) {}
                }
            }
        })
        // One back through the OnBackPressedDispatcher must give exactly one dispatchBack.
        Robolectric.buildActivity(MainActivity::class.java).setup().get().onBackPressedDispatcher.onBackPressed()
        assertEquals(1, backs)
    }

    @Test
    fun viewIntentsReachTheIntentLogic() {
        val urls = ArrayList<String>()
        GlobalContext.get().get<IntentLogic>().add(object : IntentLogic.Listener {
            override fun onIntent(context: IntentLogic.Context, intent: Intent?) {
                // Only VIEW intents are recorded, as the context followed by the URL, so any other
                // intent the listener gets leaves the list unchanged.
                if (intent?.action == Intent.ACTION_VIEW) urls += "$context ${intent.dataString}"
            }
        })
        val view = Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/a"))
        val controller = Robolectric.buildActivity(MainActivity::class.java, view).setup()
        // The start intent arrives as CREATE, and this one, sent to the running activity, arrives
        // as NEW_INTENT.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/b")))
        // The context prints as its name, so the kind and the order of both intents are checked in
        // one list.
        assertEquals(listOf("CREATE https://shop.example/a", "NEW_INTENT https://shop.example/b"), urls)
    }
}
