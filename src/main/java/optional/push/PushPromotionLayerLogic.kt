/*
 * Coordinates the outcome of the push promotion dialog. It switches the push enabled state, opens
 * notification settings when needed, dismisses the bound presentation, tracks events tagged with
 * the current trigger, and passes each result on to listeners. setTrigger should run before the
 * dialog is shown, because every event carries triggerName and triggerSource, and
 * unbindPresentation resets both to empty.
 */
package optional.push

import binding.unbind
import org.koin.core.context.GlobalContext
import skeleton.system.Notifications
import skeleton.util.Presentable
import skeleton.util.SortedSet
import skeleton.util.UrlShortener

class PushPromotionLayerLogic(private val notifications: Notifications,
                                       private val pushEnabledState: PushEnabledState,
                                       private val pushPromotionTracking: PushPromotionTracking,
                                       private val urlShortener: UrlShortener) : Presentable<Any?> {

    /**
     * Both stay empty strings until setTrigger runs, and every tracked event includes them.
     */
    private var triggerName = ""
    private var triggerSource = ""

    private var presentation: Presentation? = null
    /**
     * Built on first use from every PushPromotionResultListener registered in Koin, de-duplicated.
     * Definitions added after that point are not picked up; add and remove change the set later.
     */
    private val listeners by lazy {
        SortedSet<PushPromotionResultListener>(PushPromotionLayerLogic::class.java).apply {
            addAll(GlobalContext.get().getAll<PushPromotionResultListener>().distinct().toTypedArray())
        }
    }

    fun accept() {
        pushEnabledState.enable()

        // Push is enabled in app state even while system notifications are off; settings are then
        // opened so the user can turn them on.
        if (!notifications.areEnabled()) {
            notifications.openSettings()
        }

        presentation?.dismiss()
        listeners.forEach { it.onAccepted() }
    }

    fun add(listener: PushPromotionResultListener) {
        listeners.add(listener)
    }

    fun close() {
        // The close event is tracked first; decline then disables push, dismisses and notifies
        // onDeclined.
        pushPromotionTracking(PushPromotionTrackingEvent.CloseEvent(triggerName, triggerSource))
        decline()
    }

    fun decline() {
        pushEnabledState.disable()

        presentation?.dismiss()
        listeners.forEach { it.onDeclined() }
    }

    fun unbindPresentation(presentation: Presentation) {
        this unbind presentation
        triggerName = ""
        triggerSource = ""
    }

    override val model: Any? get() {
        return presentation
    }

    override fun clear() = present(null)

    fun remove(listener: PushPromotionResultListener) {
        listeners.remove(listener)
    }

    fun requestNotifications() {
        notifications.openSettings()
    }

    fun setTrigger(triggerName: String, triggerSource: String) {
        this.triggerName = triggerName
        // The source is stored in shortened form, so trigger_url in every event holds the output
        // of UrlShortener.
        this.triggerSource = urlShortener.shorten(triggerSource)
    }

    fun trackAccept() {
        pushPromotionTracking(PushPromotionTrackingEvent.AcceptEvent(triggerName, triggerSource))
    }

    fun trackDialogAccept() {
        pushPromotionTracking(PushPromotionTrackingEvent.DialogAcceptEvent(triggerName, triggerSource))
    }

    fun trackDialogDecline() {
        pushPromotionTracking(PushPromotionTrackingEvent.DialogDeclineEvent(triggerName, triggerSource))
    }

    override fun present(model: Any?) {
        // A null model clears the presentation; a non-null value that is not a Presentation throws
        // ClassCastException.
        presentation = model as Presentation?
    }

    fun termsLinkClicked() {
        // Declining first means listeners receive onDeclined and then onTermsLinkClicked, in that
        // order.
        decline()

        pushPromotionTracking(PushPromotionTrackingEvent.TermsLinkEvent(triggerName, triggerSource))
        listeners.forEach { it.onTermsLinkClicked() }
    }

    override fun onPresented() {
        // If setTrigger has not run, this show event carries empty trigger values.
        pushPromotionTracking(PushPromotionTrackingEvent.ShowEvent(triggerName, triggerSource))
    }

    interface Presentation {
        fun dismiss()
    }

    interface PushPromotionResultListener {
        fun onAccepted()
        fun onDeclined()
        fun onTermsLinkClicked()
    }
}
