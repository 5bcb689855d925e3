package extension.main

import android.content.Intent
import android.util.SparseArray
import org.koin.core.context.GlobalContext
import skeleton.log.Log
import skeleton.main.ActivityResultLogic
import skeleton.main.ActivityResultLogic.Listener
import skeleton.system.ActivityLifeCycle
import skeleton.util.Listeners
import java.lang.ref.WeakReference

/**
 * Hands out request codes for request ids and dispatches activity results to the listeners.
 */
class ExtActivityResultLogic(private val activityLifeCycle: ActivityLifeCycle) : skeleton.main.ActivityResultLogic {

    companion object {

        /** The first request code handed out. */
        private const val FIRST_ID = 4096

        /** The last request code handed out before wrapping around to [FIRST_ID]. */
        private const val LAST_ID = 4096 * 2 - 1
    }

    /** The request ids by request code. */
    private val requestCodes = SparseArray<WeakReference<Any>>()

    /**
     * Built on first use from the scanned listeners, with duplicates removed.
     */
    private val listeners by lazy {
        val all = GlobalContext.get().getAll<Listener>().distinct()
        Listeners(ActivityResultLogic::class.java, all.toTypedArray())
    }

    /**
     * Next code to hand out, always within FIRST_ID..LAST_ID: 4096 codes, from 4096 to 8191.
     */
    private var nextId = FIRST_ID

    /**
     * Notifies the listeners with the incoming result event.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val id = requestCodes[requestCode]
        if (id == null) {
            Log.d(
                null,
                "no request code id for request code %d - onActivityResult call ignored",
                requestCode
            )
            return
        }
        // The request id is held weakly and may have been collected, in which case the result is
        // dropped.
        val realId = id.get()
        if (realId == null) {
            Log.d(
                null,
                "request code id for request code %d lost - onActivityResult call ignored",
                requestCode
            )
            return
        }
        listeners.notifyAll { it.onResult(realId, data) }
        // The code is freed only after a result has been delivered for a live id.
        requestCodes.remove(requestCode)
    }

    override fun add(listener: Listener) {
        listeners.add(listener)
    }

    /**
     * Reuses the request code of [requestId] or assigns the next free one, then passes it on.
     */
    override fun notifyResult(requestId: Any?) {
        var requestCode: Int? = null
        // Matching is by identity, so the same id object reuses its stored code instead of taking
        // a new one.
        run {
            (0 until requestCodes.size()).forEach {
                val key = requestCodes.keyAt(it)
                val id = requestCodes[key].get()
                if (requestId === id) {
                    requestCode = key
                    return@run
                }
            }
        }
        // Post-increment hands out the current value and wraps afterwards, so 8191 is handed out
        // and the next call gets 4096. A reused code replaces whatever id was stored under it.
        val next = requestCode ?: (nextId++).also {
            if (nextId > LAST_ID) {
                nextId = FIRST_ID
            }
            requestCodes.put(it, WeakReference(requestId))
        }
        activityLifeCycle.startRatingForResult(next)
    }

    override fun remove(listener: Listener?) {
        listeners.remove(listener)
    }
}
