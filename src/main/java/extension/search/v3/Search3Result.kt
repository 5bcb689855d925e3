/*
 * Suggestion payload of categories and products, both empty by default.
 */
package extension.search.v3

import extension.search.v3.Category
import extension.search.v3.Product

data class Search3Result(
    val categories: List<Category> = emptyList(),
    val products: List<Product> = emptyList()
)
