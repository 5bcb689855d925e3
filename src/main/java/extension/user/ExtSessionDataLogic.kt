package extension.user

import org.koin.core.context.GlobalContext

import skeleton.user.SessionDataLogic
import skeleton.user.UserInfo
import skeleton.util.Listeners

class ExtSessionDataLogic : SessionDataLogic {
    override var isLoggedIn = false
        set(value) {
            // Listeners hear of every update, whether the state changed or not
            listeners.notifyAll { it.onLoadingChanged(false) }
            // Only a real change fires onLoggedInChanged. On logout the user is cleared after
            // that notification.
            if (field != value) {
                field = value
                listeners.notifyAll { it.onLoggedInChanged(value) }
                if (!value) {
                    user = null
                }
            }
        }
    override var user: UserInfo? = null
        set(value) {
            // Equality is checked against the incoming value before filtering. A user missing a
            // first or last name is stored as null.
            if (field == value) return
            field = value?.takeIf { !it.firstName.isNullOrBlank() && !it.lastName.isNullOrBlank() }
            listeners.notifyAll { it.onUserChanged(user = user) }
        }

    // All registered listener implementations, each only once
    private val listeners: Listeners<SessionDataLogic.Listener> by lazy {
        val found = GlobalContext.get().getAll<SessionDataLogic.Listener>()
        // A listener found more than once is kept only at its first position, so each is notified
        // once, in scan order.
        val seen = HashSet<Any?>()
        val unique = ArrayList<Any?>()
        for (listener in found) {
            if (seen.add(listener)) {
                unique.add(listener)
            }
        }
        Listeners(
            SessionDataLogic::class.java,
            unique.toArray(arrayOfNulls<SessionDataLogic.Listener>(0))
        )
    }

    override fun add(listener: SessionDataLogic.Listener) {
        // The first add or remove triggers the lazy scan.
        listeners.add(listener)
    }

    override fun remove(listener: SessionDataLogic.Listener) {
        listeners.remove(listener)
    }
}
