package extension.search.v3

/**
 * A product suggestion of the `url.api_suggest` answer.
 */
data class Product(val id: String, val name: String, val imageUrl: String, val url: String, val price: Price)
