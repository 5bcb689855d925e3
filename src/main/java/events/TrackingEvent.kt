package events

/** A tracking event: its name and its properties. */
data class TrackingEvent(val name: String, val properties: Map<String, String> = emptyMap())
