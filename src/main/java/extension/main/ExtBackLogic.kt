package extension.main

import org.koin.core.context.GlobalContext
import skeleton.log.Log
import skeleton.main.BackLogic
import skeleton.main.BackLogic.Handler
import skeleton.main.BackLogic.Presentation
import skeleton.system.ActivityLifeCycle
import skeleton.util.SortedSet

/**
 * Dispatches back presses to the back handlers, falling back to the current presentation.
 */
class ExtBackLogic(private val activityLifeCycle: ActivityLifeCycle) : skeleton.main.BackLogic {

    /**
     * Built on first use from the scanned handlers, with duplicates removed.
     */
    private val backHandlers by lazy {
        SortedSet<Handler>(BackLogic::class.java).apply {
            val handlers = GlobalContext.get().getAll<Handler>().distinct()
            addAll(handlers.toTypedArray())
        }
    }

    override fun add(handler: Handler) {
        backHandlers.add(handler)
    }

    private var presentation: Presentation? = null

    /**
     * Lets the first back handler that handles the back press do so; otherwise the presentation is dismissed.
     */
    override fun dispatchBack() {
        // Handlers are tried in the set's order, and the first whose handles() is true consumes
        // the press, so the presentation is not dismissed.
        backHandlers.forEach {
            try {
                if (it.handles()) {
                    it.onBack()
                    return
                }
            } catch (e: NullPointerException) {
                Log.d(e, "manager detached or not attached, yet?")
                activityLifeCycle.logActivities()
            } catch (e: Throwable) {
                Log.d(e, "handler %s failed - ignored", it)
            }
        }
        presentation?.dismiss()
    }

    override fun remove(handler: Handler) {
        backHandlers.remove(handler)
    }

    /**
     * Clears the presentation if it is the incoming one.
     */
    override fun removePresentation(presentation: Presentation?) {
        // Clears only when the same instance is passed in. Any other value leaves the stored one
        // as it is.
        if (this.presentation !== presentation) {
            return
        }
        this.presentation = null
    }

    /**
     * Stores the incoming presentation.
     */
    override fun setPresentation(presentation: Presentation?) {
        // Stores the incoming value unless it is already stored. Passing null clears it.
        if (this.presentation === presentation) {
            return
        }
        this.presentation = presentation
    }
}
