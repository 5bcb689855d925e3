package extension.search.v3

/**
 * Price data for each result item.
 */
data class Price(
        val value: Int?,
        val valueOld: Int?,
        val currency: String?,
        val priceRange: Boolean?,
        val discounted: Boolean
)
