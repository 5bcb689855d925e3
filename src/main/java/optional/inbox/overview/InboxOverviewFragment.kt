/*
 * Shows the inbox as a list with pull-to-refresh, plus a state view for error and empty cases. It
 * acts as the Presentation that InboxOverviewLogic drives. Its collaborators come lazily from the
 * global Koin context. onCreateView wires the views and then calls logic.present(this), which
 * renders the current inbox state at once. onResume asks for a refresh, and onDestroyView detaches
 * the fragment so the logic stops calling into views that are gone.
 */
package optional.inbox.overview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.R
import itemtouch.ItemTouchListener
import optional.inbox.InboxMessageViewData
import optional.tracking.OptTracking
import org.koin.core.context.GlobalContext
import skeleton.main.BackLogic
import skeleton.system.ResourceData
import skeleton.ui.StateView
import skeleton.ui.ToolbarLogic
import swipe.SwipeCallback
import viewutil.setVisible

class InboxOverviewFragment : Fragment(), InboxOverviewLogic.Presentation {

	companion object

	/**
	 * Resolved from the global Koin container on first access, so Koin must already be started
	 * before any of these fields is read.
	 */
	private val logic: InboxOverviewLogic by lazy { GlobalContext.get().get<InboxOverviewLogic>() }
	private val toolbarLogic: ToolbarLogic by lazy { GlobalContext.get().get<ToolbarLogic>() }
	private val resourceData: ResourceData by lazy { GlobalContext.get().get<ResourceData>() }
	private val backLogic: BackLogic by lazy { GlobalContext.get().get<BackLogic>() }
	private val tracking: OptTracking by lazy { GlobalContext.get().get<OptTracking>() }

	/**
	 * Created in onCreate rather than onCreateView, so the same adapter instance is reattached
	 * each time a new view is inflated.
	 */
	private var adapter: InboxOverviewAdapter? = null
	private var recyclerView: RecyclerView? = null
	private var swipeRefreshLayout: SwipeRefreshLayout? = null
	private var stateView: StateView? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The first lambda handles a tap on a row: the logic marks the message read and navigates,
		// and the tracked event name is picked from it.model.isRead.
		adapter = InboxOverviewAdapter(
			{
				logic.openMessage(it.model)
				tracking.dispatchEvent(
					if (it.model.isRead) "open_message_read" else "open_message_unread",
					"INBOX"
				)
			},
			{
				// deleting is the swipe's job (ItemTouchListener)
			}
		)

		toolbarLogic.sync()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

		toolbarLogic.setTitle(resourceData.getString(R.string.inbox_title))
		val view = inflater.inflate(R.layout.inbox_overview_fragment, container, false)

		// A pull starts logic.refresh(); the spinner only stops when the logic's update sees
		// loading finished and calls hideRefreshing.
		swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.inbox_swipe_refresh).apply {
			setOnRefreshListener {
				logic.refresh()
			}
		}

		// Safe call: if the layout lacks this id, recyclerView stays null and every later
		// recyclerView call does nothing.
		recyclerView = view.findViewById<RecyclerView>(R.id.inbox_recycler_view)?.apply {
			val context = view.context
			layoutManager = LinearLayoutManager(context)
			adapter = this@InboxOverviewFragment.adapter
			val divider = DividerItemDecoration(context, RecyclerView.VERTICAL)
			val drawable = AppCompatResources.getDrawable(context, R.drawable.inbox_divider_shape)
			// getDrawable may return null, in which case the divider keeps its default drawable.
			if (drawable != null) {
				divider.setDrawable(drawable)
			}
			addItemDecoration(divider)
			ItemTouchHelper(SwipeCallback(context, ItemTouchListener(this@InboxOverviewFragment))).attachToRecyclerView(this)
		}

		stateView = view.findViewById(R.id.inbox_state_view)
		// Must run after the view fields are assigned, because present triggers update
		// synchronously, which may call showMessages or showEmptyState on them.
		logic.present(this@InboxOverviewFragment)
		return view
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Passing null makes later update calls skip presentation entirely, so no callback reaches
		// the destroyed views.
		logic.clear()
	}

	override fun showError(serverError: Boolean) {
		stateView?.apply {
			// The flag only picks which error state is displayed; the retry button below re-runs
			// refresh in both cases.
			setState(if (serverError) {
				StateView.State.SERVER_ERROR
			} else {
				StateView.State.CONNECTION_ERROR
			})
		}
		recyclerView?.setVisible(false)
		stateView?.setVisible(true)
		stateView?.setButtonAction {
			logic.refresh()
		}
	}

	override fun onResume() {
		super.onResume()
		// Every return to the foreground posts a fresh inbox sync.
		logic.refresh()
	}

	override fun showMessages(messages: ArrayList<InboxMessageViewData>) {
		adapter?.setMessages(messages)
		recyclerView?.setVisible(true)
		stateView?.setVisible(false)
	}

	override fun hideRefreshing() {
		swipeRefreshLayout?.isRefreshing = false
	}

	override fun showEmptyState() {

		recyclerView?.setVisible(false)
		stateView?.setVisible(true)
		stateView?.setState(StateView.State.EMPTY_STATE)
		// In the empty state the button leaves the screen instead of retrying.
		stateView?.setButtonAction {
			backLogic.dispatchBack()
		}
	}
}
