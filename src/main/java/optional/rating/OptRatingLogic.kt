/*
 * Decides when to show the rating screen and records its outcome in Storage. App starts and a
 * finished checkout update stored triggers and call maybeShowRating. If that passes its gates, it
 * queues this object with PresentationChoreographer, and show hands the presentation to
 * ActivityResultLogic. The outcome comes back through onRatingEvent, which notifies listeners,
 * clears the triggers, sets the RATED and DECLINED flags and removes the presentation. The
 * "rating" feature flag gates only the automatic path, not requestPresentation.
 */
package optional.rating

import org.koin.core.context.GlobalContext
import extension.misc.PresentationChoreographer
import skeleton.config.AppConfig
import skeleton.main.ActivityResultLogic
import skeleton.system.ActivityLifeCycle
import skeleton.system.Storage
import skeleton.util.Listeners

class OptRatingLogic(
    private val storage: Storage,
    private val appConfig: AppConfig,
    private val activityResultLogic: ActivityResultLogic,
    private val presentationChoreographer: PresentationChoreographer,
    private val activityLifeCycle: ActivityLifeCycle
) :
    PresentationChoreographer.Presentation<Void?> {

    // all registered listeners, each one only once
    private val listeners: Listeners<Listener> by lazy {
        // On first use this takes every Listener bean from Koin and drops duplicates by equals.
        // Koin must be started by then.
        val all = GlobalContext.get().getAll<Listener>().distinctBy { it }
        Listeners(
            OptRatingLogic::class.java,
            all.toTypedArray()
        )
    }

    fun onCheckoutDone() {
        storage.putBoolean(PROPERTY_CHECKOUT_DONE, true)
        maybeShowRating()
    }

    /**
     * && binds tighter than ||, so this is rated, or declined with re-triggering off. Declined
     * with re-triggering on and not rated reads as not done, so prompting can resume.
     */
    val isRatingDone: Boolean
        get() = storage.getBoolean(PROPERTY_RATED, false) || storage.getBoolean(
            PROPERTY_DECLINED,
            false
        ) && !appConfig.getBoolean("rating.trigger_again_if_declined")

    fun maybeShowRating() {
        val enabled = appConfig.getFeature("rating")
        if (!enabled) return

        if (!isRatingDone) {
            val showAfterStart = appConfig.getInt("rating.show_after_start_count")
            // The start trigger fires once the count reaches the configured threshold. With a
            // threshold of 3, starts 1 and 2 do not prompt, and start 3 onward does. A threshold
            // of 0 or less disables this trigger, but a finished checkout still requests.
            if (showAfterStart in 1..appStartCount || storage.getBoolean(PROPERTY_CHECKOUT_DONE, false)) {
                requestPresentation()
            }
        }
    }

    fun onRatingEvent(event: RatingEvent) {
        listeners.notifyAll { listener -> listener.onRating(event) }
        storage.remove(PROPERTY_APP_START_COUNT)
        storage.remove(PROPERTY_CHECKOUT_DONE)
        // After a first decline RATED stays false. Any later event, even a second decline, sets
        // RATED to true. DECLINED always reflects only the latest event.
        val before = storage.getBoolean(PROPERTY_DECLINED, false)
        if (before) {
            storage.putBoolean(PROPERTY_RATED, true)
        } else {
            storage.putBoolean(PROPERTY_RATED, event != RatingEvent.DECLINED)
        }
        storage.putBoolean(PROPERTY_DECLINED, event == RatingEvent.DECLINED)
        presentationChoreographer.remove(this)
    }

    fun requestPresentation() {
        // Clears RATED so that an explicit request can show the screen again. DECLINED and the
        // checkout flag are kept.
        storage.remove(PROPERTY_APP_START_COUNT)
        storage.remove(PROPERTY_RATED)
        presentationChoreographer.add(this, null)
    }

    override fun prepare() {}

    override fun show(data: Void?) {
        // Showing is delegated to activityResultLogic.notifyResult with this presentation.
        activityResultLogic.notifyResult(this)
    }

    override fun skip() {
        // Clearing both triggers means a skipped presentation is not requested again until the
        // start count or a checkout reaches the thresholds anew.
        storage.remove(PROPERTY_APP_START_COUNT)
        storage.remove(PROPERTY_CHECKOUT_DONE)
    }

    override val rule: PresentationChoreographer.Rule
        get() = PresentationChoreographer.Rule.SKIP_WHEN_DISPLAYING_OTHER

    override fun dismiss() {
        // Finishes the rating activity if activityLifeCycle finds one, and does nothing otherwise.
        activityLifeCycle.findRatingActivity()?.finish()
    }

    /**
     * Reads 0 when no count is stored, for example after onRatingEvent, skip or
     * requestPresentation removed it.
     */
    val appStartCount: Int
        get() = storage.getInt(0, PROPERTY_APP_START_COUNT)

    /**
     * Counts one more start of the app, then shows the rating if its start count is reached.
     */
    fun onAppStart() {
        storage.putInt(appStartCount + 1, PROPERTY_APP_START_COUNT)
        maybeShowRating()
    }

    /**
     * True when re-triggering after a decline is off, or when the latest stored event was a
     * decline.
     */
    val isRatingAllowed: Boolean
        get() = !appConfig.getBoolean("rating.trigger_again_if_declined")
                || storage.getBoolean(PROPERTY_DECLINED, false)

    fun add(listener: Listener) {
        listeners.add(listener)
    }

    fun remove(listener: Listener) {
        listeners.remove(listener)
    }

    interface Listener {
        fun onRating(event: RatingEvent)
    }

    enum class RatingEvent {
        BAD, DECLINED, GOOD
    }

    companion object {
        private const val KEY = "optional.rating."
        /**
         * The only public key, used as the result extra name by OptRatingActivity. The other keys
         * share the same prefix as Storage properties.
         */
        const val RESULT = KEY + "RESULT"
        private const val PROPERTY_APP_START_COUNT = KEY + "APP_START_COUNT"
        private const val PROPERTY_RATED = KEY + "RATED"
        private const val PROPERTY_CHECKOUT_DONE = KEY + "CHECKOUT_DONE"
        private const val PROPERTY_DECLINED = KEY + "DECLINED"
    }
}
