package pushsupport

import main.MainActivity
import optional.push.PushPromotionFeature
import optional.push.PushPromotionNavigation
import optional.push.PushPromotionTracking
import optional.push.PushPromotionTrackingEvent
import optional.push.PushPromotionTrigger
import optional.push.PushPromotionTriggerConfig
import skeleton.main.MainLifeCycle

/**
 * The app start trigger: the first creation of the main screen tracks that the promotion is due (PUSHPROMO_POTENTIAL)
 * and, while the "app_start" trigger is on, asks for the promotion layer.
 */
class PushPromotionLifecycleListener(
    private val feature: PushPromotionFeature,
    private val tracking: PushPromotionTracking,
    private val navigation: PushPromotionNavigation,
    private val triggerConfig: PushPromotionTriggerConfig,
) : MainLifeCycle.Listener, PushPromotionTrigger {

    private var started = false

    override fun onLifeCycleEvent(activity: MainActivity, event: MainLifeCycle.Event, vararg args: Any?) {
        if (event != MainLifeCycle.Event.ON_CREATE || started) return
        started = true
        if (!navigation.shouldShow()) return
        tracking(PushPromotionTrackingEvent.PotentialEvent(getTriggerName()))
        if (triggerConfig.isTriggerEnabled(this)) feature.requestPresentation(this)
    }

    override fun getTriggerName() = "app_start"

    override fun getTriggerSource() = "app_start"

    override fun getTriggerUrl() = ""
}
