/*
 * Drives the inbox feature through the Koin graph, with messages put straight into the Airship
 * message center. loadInbox takes off Airship and turns the inbox feature on. Each test then
 * pushes messages, calls InboxUpdater.updateInbox and reads what the overview logic, the URL
 * presenter, the navigation badges or a started MainActivity produce. The overview test records
 * every presentation call as one snapshot, so shown.last() is always the newest list of ids.
 * Deletions are followed by idling the main looper before that snapshot is read.
 */
package optional.inbox

import android.os.Looper
import org.koin.core.context.GlobalContext
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import main.MainActivity
import optional.inbox.detail.InboxDetailFragment
import org.koin.core.Koin
import org.robolectric.Robolectric
import app.R
import com.ralnenix.ogkit.navigation.UrlResult
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.UAirship
import com.urbanairship.messagecenter.Message
import com.urbanairship.messagecenter.MessageCenter
import com.urbanairship.messagecenter.MessageFragment
import extension.navigation.NavigationBadges
import optional.inbox.overview.InboxOverviewLogic
import optional.tracking.OptTracking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import uo.InboxMessagePresenter
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import skeleton.config.AppConfigProvider
import java.util.Date

/**
 * Messages of the message center reach the inbox overview with their badge, open in detail, and are deleted one
 * by one, and one with a body shows in the detail screen.
 */
@RunWith(RobolectricTestRunner::class)
class InboxTest {

    /**
     * One entry per showMessages or showEmptyState call, in call order. The empty state is
     * recorded as an empty list, so the test cannot tell it apart from showMessages called with no
     * messages.
     */
    private val shown = ArrayList<List<String>>()

    /**
     * Keeps only the shown ids. Errors and refresh endings are ignored, so if showError replaced
     * showMessages, the only visible sign would be a stale last snapshot.
     */
    private val presentation = object : InboxOverviewLogic.Presentation {
        override fun showMessages(messages: ArrayList<InboxMessageViewData>) { shown += messages.map { it.id } }
        override fun showError(serverError: Boolean) = Unit
        override fun hideRefreshing() = Unit
        override fun showEmptyState() { shown += emptyList<String>() }
    }

    @Test
    fun messagesShowWithTheirBadgeOpenInDetailAndAreDeletedOneByOne() {
        val koin = loadInbox()
        val center = MessageCenter.shared().inbox
        // m1 carries a body in its extras and the older date; m2 has no extras and the newer date.
        center.putMessage(Message("m1", "Hello", Date(1_000), mapOf("body" to "First")))
        center.putMessage(Message("m2", "Sale", Date(2_000)))

        // The messages reach the inbox only through this update; present() below then reads them.
        koin.get<InboxUpdater>().updateInbox()
        val logic = koin.get<InboxOverviewLogic>()
        logic.present(presentation)
        // The expected order is the reverse of both insertion order and date order (2000 ms before
        // 1000 ms).
        assertEquals(listOf("m2", "m1"), shown.last())
        // The badge on the overview route equals the message count here: two messages, badge 2;
        // after one deletion, 1.
        assertEquals(2, koin.get<NavigationBadges>().getBadge("app://inbox/overview"))

        val presenter = koin.get<InboxMessagePresenter>()
        // A message with a body routes to the native detail destination, with its view data
        // serialized into the args under "message".
        val detail = presenter.handleUrl(emptyMap(), "app://inbox/details?msg=m1", null) as UrlResult.Navigate
        assertEquals(R.id.inbox_detail, detail.destinationId)
        assertEquals("First", (detail.args.getSerializable("message") as InboxMessageViewData).body)
        // m2 has no body, so it routes to the Airship message fragment instead, identified only by
        // its id under MessageFragment's key.
        val html = presenter.handleUrl(emptyMap(), "app://inbox/details?msg=m2", null) as UrlResult.Navigate
        assertEquals(R.id.airship_message, html.destinationId)
        assertEquals("m2", html.args.getString(MessageFragment.MESSAGE_ID_KEY))

        // getMessageById returns a nullable, so the !! fails the test if m2 is already gone from
        // the inbox.
        logic.deleteMessage(koin.get<Inbox>().getMessageById("m2")!!)
        // The presentation that follows a deletion is seen only after the main looper's queued
        // work has run.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("m1"), shown.last())
        assertEquals(1, koin.get<NavigationBadges>().getBadge("app://inbox/overview"))
        logic.deleteMessage(koin.get<Inbox>().getMessageById("m1")!!)
        shadowOf(Looper.getMainLooper()).idle()
        // Deleting the last message ends in the empty-state snapshot, an empty list.
        assertEquals(emptyList<String>(), shown.last())
    }

    /**
     * A message with a body opens in the inbox detail screen with its texts; its button is tracked as tapped and
     * the shown message is the one the inbox navigation follows.
     */
    @Test
    fun theDetailScreenShowsTheMessageAndTracksItsButton() {
        // MainActivity is built and resumed first, so its fragment manager can host the detail
        // fragment below.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val koin = loadInbox()
        MessageCenter.shared().inbox.putMessage(Message("m1", "Sale", Date(1_000),
            mapOf("body" to "All shoes -20%", "button_label" to "Shop now", "button_url" to "https://example.org/sale")))
        koin.get<InboxUpdater>().updateInbox()
        // Collects the value of each plain event; the other callbacks are ignored.
        val tracked = ArrayList<Any>()
        koin.get<OptTracking>().add(object : OptTracking.Listener {
            override fun onEvent(event: OptTracking.Event) { tracked += event.value }
            override fun onStructuredEvent(value: OptTracking.StructuredEvent) = Unit
            override fun onScreen(screen: String) = Unit
            override fun onLabel(value: String) = Unit
            override fun onStarted() = Unit
            override fun onCleared() = Unit
            override fun onFlushed() = Unit
        })

        // The fragment gets the exact bundle the presenter's route carries, as navigation would
        // pass it.
        val route = koin.get<InboxMessagePresenter>().handleUrl(emptyMap(), "app://inbox/details?msg=m1", null) as UrlResult.Navigate
        val detail = InboxDetailFragment().apply { arguments = route.args }
        // commitNow attaches the fragment synchronously, so requireView() succeeds after the
        // looper has run the posted work.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, detail).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val view = detail.requireView()

        assertEquals("All shoes -20%", view.findViewById<TextView>(R.id.inbox_detail_body).text.toString())
        // Opening the detail makes this message InboxNavigation's current one.
        assertEquals("m1", koin.get<InboxNavigation>().current?.id)
        view.findViewById<Button>(R.id.inbox_detail_open_button).performClick()
        // The two values must arrive in this order, and nothing else may be tracked. The listener
        // was added after updateInbox, so only events from opening the detail and tapping the
        // button can be counted.
        assertEquals(listOf("open_message_unread", "tap_button"), tracked)
    }

    /** Back from the inbox overview, opened by the toolbar's inbox action, returns to the shop page. */
    @Test
    fun backFromTheOverviewReturnsToTheShop() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        loadInbox()
        // Runs the work queued by setup and the inbox override before the toolbar menu is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The inbox item is clicked through its action view, not through menu item selection; the
        // !! fails the test if the item has no action view.
        activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.toolbar_item_inbox).actionView!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The primary navigation fragment's controller is the one whose destination changes on the
        // click and on back.
        val tab = (activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController
        assertEquals(R.id.inbox_overview, tab.currentDestination?.id)

        // Back must be consumed by the tab's navigation: the destination becomes the shop page and
        // the activity does not finish.
        activity.onBackPressedDispatcher.onBackPressed()

        assertEquals(R.id.shop, tab.currentDestination?.id)
        assertEquals(false, activity.isFinishing)
    }

    /**
     * Fetches the global Koin, takes off Airship with default options on the test application, and
     * turns feature.inbox on. Callers use the returned Koin only after both steps have happened.
     */
    private fun loadInbox(): Koin {
        val koin = GlobalContext.get()
        UAirship.takeOff(RuntimeEnvironment.getApplication(), AirshipConfigOptions.Builder().build(), null)
        koin.get<AppConfigProvider>().loadOverrides(mapOf("feature.inbox" to true), true)
        return koin
    }
}
