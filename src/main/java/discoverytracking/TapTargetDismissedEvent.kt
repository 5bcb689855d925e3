package discoverytracking

import optional.tracking.OptTracking

/** A tap target was dismissed without being tapped. */
class TapTargetDismissedEvent(targetId: Int) : OptTracking.StructuredEvent {
    override val name = "tap_target_dismissed"
    override val value: Map<String, Any> = mapOf("target_id" to targetId)
}
