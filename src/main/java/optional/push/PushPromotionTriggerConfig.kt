/*
 * Decides whether a push promotion trigger is switched on by reading a boolean app config flag
 * named after the trigger's source.
 */
package optional.push

import skeleton.config.AppConfig

class PushPromotionTriggerConfig(
    private val appConfig: AppConfig
) {
    fun isTriggerEnabled(trigger: PushPromotionTrigger): Boolean {
        return appConfig.getBoolean(
            "push.promotion_layer.trigger." + trigger.getTriggerSource()
        )
    }
}
