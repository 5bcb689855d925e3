/*
 * Decides from the Inbox's loading, error and message state whether the screen shows messages, an
 * error or the empty state. User actions are posted to userUpdates.queue, and their effects reach
 * the screen only through later update calls, such as from the Inbox.Listener callbacks.
 */
package optional.inbox.overview

import com.ralnenix.ogkit.navigation.Navigator
import optional.inbox.Inbox
import optional.inbox.InboxMessage
import optional.inbox.InboxMessageDetailsUrl
import optional.inbox.InboxMessageViewData
import optional.inbox.InboxMessageViewDataGenerator
import optional.inbox.InboxUserUpdates
import skeleton.shop.ShopProgress
import skeleton.util.Presentable

class InboxOverviewLogic(
	private val userUpdates: InboxUserUpdates,
	private val viewDataGenerator: InboxMessageViewDataGenerator,
	private val messageDetailsUrl: InboxMessageDetailsUrl,
	private val navigator: Navigator,
	private val shopProgress: ShopProgress,
	private val inbox: Inbox
) : Presentable<InboxOverviewLogic.Presentation?>, Inbox.Listener {

	var presentation: Presentation? = null

	override val model get() = presentation

	override fun present(model: Presentation?) {
		presentation = model
		update()
	}

	/**
	 * After this, update does nothing until a new presentation is set.
	 */
	override fun clear() = present(null)

	fun refresh() {
		// Progress starts right away; update stops it once inbox.isLoading is false.
		shopProgress.start()
		userUpdates.queue.post {
			userUpdates.syncInbox()
		}
	}

	fun openMessage(message: InboxMessage) {
		userUpdates.queue.post {
			userUpdates.markAsRead(message.id)
		}
		// Navigation happens at once, without waiting for the posted markAsRead.
		navigator.navigate(messageDetailsUrl.buildDetailsUrl(message.id))
	}

	fun markAsRead(message: InboxMessage) {
		userUpdates.queue.post {
			userUpdates.markAsRead(message.id)
		}
	}

	fun deleteMessage(message: InboxMessage) {
		userUpdates.queue.post {
			userUpdates.deleteMessage(message.id)
		}
	}

	override fun onInboxError(error: Inbox.InboxError) {
		update()
	}

	override fun onMessagesChanged(messages: List<InboxMessage>) {
		update()
	}

	/**
	 * Error wins over empty: with loading false, a non-null error gives showError(true), else no
	 * messages gives showEmptyState. While loading, showMessages runs with whatever messages
	 * exist, even none.
	 */
	fun update() {
		presentation?.let { model ->
			val error = inbox.error
			val loading = inbox.isLoading
			val isEmpty = inbox.messages.isEmpty()

			if (loading) {
				shopProgress.start()
			} else {
				shopProgress.stop()
				model.hideRefreshing()
			}

			if (!loading && error != null) {
				error.onFailure()
				model.showError(true)
			} else if (!loading && isEmpty) {
				model.showEmptyState()
			} else {
				// Each InboxMessage is mapped to view data and copied into a new ArrayList for the
				// presentation.
				model.showMessages(ArrayList(inbox.messages.map(viewDataGenerator::createViewData)))
			}
		}
	}

	interface Presentation {
		fun showMessages(messages: ArrayList<InboxMessageViewData>)
		fun showError(serverError: Boolean)
		fun hideRefreshing()
		fun showEmptyState()
	}
}
