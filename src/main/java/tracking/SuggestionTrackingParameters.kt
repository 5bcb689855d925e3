package tracking

import extension.search.v3.Search3Item

/**
 * The list id of a suggestion row: the kind of its section ("products", "categories" or "terms");
 * headers belong to no list.
 */
internal fun listIdOf(item: Search3Item): String? = when (item) {
    is Search3Item.Product -> "products"
    is Search3Item.Category -> "categories"
    is Search3Item.Term -> "terms"
    is Search3Item.Header -> null
}

/**
 * What the suggestions-displayed event tells: the lists shown first and second, in the order
 * shown, and the query as the list name.
 */
class SuggestionsDisplayedParameters(
    val firstItemListId: String?,
    val secondItemListId: String?,
    val itemListName: String?
)

fun createSuggestionsDisplayedParameters(query: String, searchItems: List<Search3Item>): SuggestionsDisplayedParameters {
    val listIds = searchItems.mapNotNull { listIdOf(it) }.distinct()
    return SuggestionsDisplayedParameters(listIds.getOrNull(0), listIds.getOrNull(1), query)
}

/**
 * What the suggestion-tapped event tells: the tapped row's list, its name, its place in that list
 * (counted from 1) and the query as the list name.
 */
class SuggestionTappedParameters(
    allDisplayedSuggestions: List<Search3Item>,
    tappedSuggestItem: Search3Item,
    query: String
) {
    val itemListId: String? = listIdOf(tappedSuggestItem)
    val itemName: String? = when (tappedSuggestItem) {
        is Search3Item.Product -> tappedSuggestItem.name
        is Search3Item.Category -> tappedSuggestItem.title
        is Search3Item.Term -> tappedSuggestItem.value
        is Search3Item.Header -> null
    }
    val index: Long? = allDisplayedSuggestions.filter { listIdOf(it) == itemListId }
        .indexOf(tappedSuggestItem).takeIf { it >= 0 }?.let { it + 1L }
    val itemListName: String? = query
}
