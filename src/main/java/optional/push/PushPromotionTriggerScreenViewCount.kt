/*
 * Counts finished page loads in persistent storage and asks the push promotion feature to present
 * itself once the count reaches a configured number. Each FINISHED event bumps the stored counter,
 * but only while this trigger's flag is on and the configured count is at least one. Because the
 * configured count is stored next to the counter, a changed configuration restarts the counting.
 * The URL of the page that hit the target is kept for getTriggerUrl.
 */
package optional.push

import skeleton.config.AppConfig
import skeleton.shop.ShopEvents
import skeleton.system.Storage

class PushPromotionTriggerScreenViewCount(
    private val triggerConfig: PushPromotionTriggerConfig,
    private val appConfig: AppConfig,
    private val pushPromotionFeature: PushPromotionFeature,
    private val storage: Storage,
) : ShopEvents.PageEventListener, PushPromotionTrigger {

    /**
     * URL of the page whose load reached the target; it stays empty until the trigger first fires.
     */
    private var triggerUrl: String = ""

    override fun onPageEvent(url: String, event: ShopEvents.PageEvent) {
        if (event != ShopEvents.PageEvent.FINISHED) return
        if (!triggerConfig.isTriggerEnabled(this)) return

        val triggerValue = appConfig.getInt(PUSH_PROMOTION_SCREEN_VIEW_COUNT, 0)
        // A missing or zero count leaves the counter untouched, so nothing is counted while the
        // count is unconfigured.
        if (triggerValue < 1) return

        // a changed configured count starts the counting over
        val previousTriggerCountValue =
            storage.getInt(0, PREVIOUS_TRIGGER_COUNT_VALUE)
        if (previousTriggerCountValue != triggerValue) {
            storage.putInt(triggerValue, PREVIOUS_TRIGGER_COUNT_VALUE)
            storage.putInt(0, PAGE_EVENT_SCREEN_VIEW_COUNT)
        }

        val newCount = storage.getInt(0, PAGE_EVENT_SCREEN_VIEW_COUNT)+1
        storage.putInt(newCount, PAGE_EVENT_SCREEN_VIEW_COUNT)
        // The check is equality, not >=, so presentation is requested once per configured count.
        // With a count of 3, the third finished load fires, and later loads push the counter past
        // 3 without matching again.
        if (newCount == triggerValue) {
            triggerUrl = url
            pushPromotionFeature.requestPresentation(this)
        }
    }

    override fun getTriggerUrl() = triggerUrl

    override fun getTriggerName() = "screenview_count"

    override fun getTriggerSource() = "screen_views"

    companion object {
        private const val PUSH_PROMOTION_SCREEN_VIEW_COUNT =
            "push.promotion_layer.trigger.screen_views.count"
        private const val PAGE_EVENT_SCREEN_VIEW_COUNT =
            "page_event_screen_view_count"
        private const val PREVIOUS_TRIGGER_COUNT_VALUE =
            "push_promotion_screen_view_trigger_previous_trigger_count_value"
    }
}
