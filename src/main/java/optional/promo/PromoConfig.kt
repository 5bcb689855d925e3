/*
 * Reads promo settings from AppConfig. It answers whether a trigger is switched on, defaulting to
 * false, and whether a string contains the configured promo pattern.
 */
package optional.promo

import skeleton.config.AppConfig

class PromoConfig(private val appConfig: AppConfig) {

    fun isEnabled(trigger: PromoTrigger): Boolean {
        return appConfig.getBoolean(trigger.configKey, defVal = false)
    }

    fun matchesPattern(value: String): Boolean {
        // The match is a case-insensitive substring test. With the default pattern "voucher=", the
        // value "shop?VOUCHER=X1" matches.
        return appConfig.getString("promoPattern", defVal = "voucher=")
            .let { pattern ->
                value.contains(pattern, ignoreCase = true)
            }
    }

    sealed class PromoTrigger(val configKey: String) {

        /** Promo messages triggered by the web bridge. */
        object WebbridgeTrigger : PromoTrigger(configKey = "promoMessageTriggerWebbridgeEnabled")

        object AppTrigger : PromoTrigger(configKey = "promoMessageTriggerAppEnabled")
    }
}
