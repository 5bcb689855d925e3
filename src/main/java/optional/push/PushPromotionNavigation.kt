package optional.push

import skeleton.log.Log
import skeleton.system.Notifications

/**
 * Acts as a gatekeeper for the push promotion feature. This is to ensure that the push promo is only shown when allowed/necessary.
 */
class PushPromotionNavigation(private val notifications: Notifications,
                                       private val pushEnabledState: PushEnabledState,
                                       private val staticPushPromotionDataHandler: StaticPushPromotionDataHandler) {

    fun getViewData() = staticPushPromotionDataHandler.buildViewData()

    /**
     * Determine if the push promotion feature is available AND if necessary, i.e. if push and notifications are not both enabled yet.
     *
     * Logs a message if the push feature is unavailable, or if push and notifications are already enabled.
     *
     * @return true if the push promotion feature is available and push or notifications are not yet enabled
     */
    fun shouldShow(): Boolean {

        // Checked first: if the feature is unavailable, nothing is shown, whatever the enabled
        // state.
        if (!pushEnabledState.isFeatureAvailable) {
            Log.w("requested to show push promotion feature but push feature is disabled - skip showing")
            return false
        }

        // Shows if either is off. For example, push enabled but system notifications blocked still
        // shows the promotion.
        if (pushEnabledState.isEnabled && notifications.areEnabled()) {
            Log.w("requested to show push promotion feature but push and notifications are already enabled - skip showing")
            return false
        }

        return true
    }
}
