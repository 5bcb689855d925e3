package extension.search.v3

/**
 * Every row kind is declared here, so a when over Search3Item can be exhaustive; Action is not a
 * subclass and appears only inside Header.
 */
sealed class Search3Item {
    /**
     * Search history term item
     */
    data class Term(val value: String) : Search3Item()

    /**
     * Category search result
     */
    data class Category(val title: String, val subtitle: String?, val path: String) : Search3Item()

    /**
     * Product search result
     */
    data class Product(val imageUrl: String, val name: String, val price: String, val discounted: Boolean, val priceRange: Boolean?, val path: String) : Search3Item()

    /**
     * A search header for section titles with optional action
     */
    data class Header(val title: Int, val action: Action? = null) : Search3Item()

    /**
     * An actions data
     */
    data class Action(val actionText: Int, val actionIcon: Int, val actionCall: () -> Unit)
}
