/*
 * Defines the closed set of push promotion analytics events. Each event is a fixed event name plus
 * string parameters, exposed as the StructuredEvent name and value. The private constructor limits
 * subclasses to the ones declared here. Six of the seven events carry trigger_type and trigger_url
 * from the current trigger; PotentialEvent carries only user_context.
 */
package optional.push

import optional.tracking.OptTracking

sealed class PushPromotionTrackingEvent private constructor(val id: String,
                                                            val params: Map<String, String>) : OptTracking.StructuredEvent {
    override val name get() = id
    override val value get() = params

    internal companion object {
        /**
         * These parameter keys are shared by every event except PotentialEvent.
         */
        internal const val TRIGGER_TYPE = "trigger_type"
        internal const val TRIGGER_URL = "trigger_url"
    }

    internal class ShowEvent(trigger: String, triggerSource: String) : PushPromotionTrackingEvent(
            id = "PUSHPROMO_SHOW",
            params = mapOf(
                    TRIGGER_TYPE to trigger,
                    TRIGGER_URL to triggerSource
            )
    )

    /**
     * This is the only event without a trigger source; its single argument is reported under
     * user_context.
     */
    internal class PotentialEvent(trigger: String) : PushPromotionTrackingEvent(
            id = "PUSHPROMO_POTENTIAL",
            params = mapOf(
                    "user_context" to trigger
            )
    )

    internal class AcceptEvent(trigger: String, triggerSource: String) : PushPromotionTrackingEvent(
            id = "PUSHPROMO_ACCEPT",
            params = mapOf(
                    TRIGGER_TYPE to trigger,
                    TRIGGER_URL to triggerSource
            )
    )

    internal class CloseEvent(trigger: String, triggerSource: String) : PushPromotionTrackingEvent(
            id = "PUSHPROMO_CLOSE",
            params = mapOf(
                    TRIGGER_TYPE to trigger,
                    TRIGGER_URL to triggerSource
            )
    )

    internal class TermsLinkEvent(trigger: String, triggerSource: String) : PushPromotionTrackingEvent(
            id = "PUSHPROMO_TERMSLINK",
            params = mapOf(
                    TRIGGER_TYPE to trigger,
                    TRIGGER_URL to triggerSource
            )
    )

    /**
     * The dialog events use the PUSH_DIALOG prefix instead of PUSHPROMO.
     */
    internal class DialogAcceptEvent(trigger: String, triggerSource: String) : PushPromotionTrackingEvent(
        id = "PUSH_DIALOG_ACCEPT",
        params = mapOf(
            TRIGGER_TYPE to trigger,
            TRIGGER_URL to triggerSource
        )
    )

    internal class DialogDeclineEvent(trigger: String, triggerSource: String) : PushPromotionTrackingEvent(
        id = "PUSH_DIALOG_DECLINE",
        params = mapOf(
            TRIGGER_TYPE to trigger,
            TRIGGER_URL to triggerSource
        )
    )
}
