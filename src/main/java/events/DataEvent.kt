package events

import optional.tracking.OptTracking

/**
 * A tracking event named by its type, carrying [value]; a null type gives the name "".
 */
class DataEvent(type: String?, override val value: Any) : OptTracking.Event {
    override val name: String = type ?: ""
}
