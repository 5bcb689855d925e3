package optional.promo

/**
 * A promo result; success selects which toast is shown.
 */
data class TriggerEvent(
    val source: String,
    val success: Boolean,
)
