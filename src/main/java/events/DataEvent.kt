package events

import optional.tracking.OptTracking

/**
 * A tracking event of [type] carrying [value]; a null type becomes "".
 */
class DataEvent(type: String?, override val value: Any) : OptTracking.Event {
    override val type: String = type ?: ""
}
