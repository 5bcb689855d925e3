/*
 * Fans tracking calls out to a set of Listener objects. On first access, the set is built from
 * every Listener registered in the Koin global context, with duplicates removed. After that, add
 * and remove change it. dispatchEvent wraps an item in a DataEvent with the given type, while
 * dispatchStructuredEvent passes the event through unchanged.
 */
package optional.tracking

import events.DataEvent
import org.koin.core.context.GlobalContext
import skeleton.util.Listeners

/** Tracking service - notifies its listeners on tracking events
 */
class OptTracking {

	/**
	 * Because of lazy init, Koin must be started before the first add, remove or dispatch.
	 * Listeners registered in Koin after that first access are not picked up.
	 */
	val listeners: Listeners<Listener> by lazy {
		val array = GlobalContext.get()
				.getAll<Listener>()
				.distinct()
				.toTypedArray()
		Listeners(OptTracking::class.java, array)
	}


	fun add(listener: Listener) {
		listeners.add(listener)
	}
	fun remove(listener: Listener) {
		listeners.remove(listener)
	}


	/**
	 * type may be null and is passed unchanged into DataEvent.
	 */
	fun dispatchEvent(item: Any, type: String?) {
		listeners.notifyAll({ it.onEvent(DataEvent(type, item)) })
	}
	fun dispatchStructuredEvent(item: StructuredEvent) {
		listeners.notifyAll({ it.onStructuredEvent(item) })
	}


	interface Listener {

		fun onScreen(screen: String)
		fun onEvent(event: Event)
		fun onStructuredEvent(value: StructuredEvent)
		fun onLabel(value: String)

		fun onStarted()
		fun onCleared()
		fun onFlushed()
	}

	/**
	 * Narrows value to a string-keyed map while keeping the Event name.
	 */
	interface StructuredEvent : Event {
		override val value: Map<String, Any>
	}

	interface Event {

		val name: String
		val value: Any


		companion object {
			const val RECOMMENDATION = "RECOMMENDATION"

			const val ADD_TO_WISHLIST = "ADD_TO_WISHLIST"
			const val ADD_TO_WISHLIST_MLB = "ADD_TO_WISHLIST_MLB"

			const val ADD_TO_CART = "ADD_TO_CART"
			const val ADD_TO_CART_MLB = "ADD_TO_CART_MLB"

			const val START_CHECKOUT = "START_CHECKOUT"

			const val PURCHASE_COMPLETED = "PURCHASE_COMPLETED"
			const val PURCHASE_COMPLETED_NET = "PURCHASE_COMPLETED_NET"

			const val GLOBAL_COOKIE_OPT_IN = "GLOBAL_COOKIE_OPT_IN"
			const val PUSH_OPT_IN = "PUSH_OPT-IN"

			const val VIEW = "VIEW"
			const val VIEW_FAILED = "VIEW_FAILED"
			const val DEEP_LINK = "DEEP_LINK"

			const val WELCOME = "WELCOME"
			const val NAVIGATION_LEAF = "NAVIGATION_LEAF"
			const val SEARCH = "SEARCH"
			const val SEARCH_BOX_CLICK = "SEARCH_BOX_CLICK"
			const val SEARCH_BUTTON_CLICK = "SEARCH_BUTTON_CLICK"
			const val APP_BAR = "APP_BAR"
			const val LOGO_TAP = "LOGO_TAP"

			const val INBOX = "INBOX"
			const val RATED = "RATED"
			const val SHARED = "SHARED"
			const val SHARING = "SHARING"
			const val RATING_CHOICE  = "RATING_CHOICE"
		}
	}
}
