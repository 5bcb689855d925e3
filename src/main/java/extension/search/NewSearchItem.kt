/*
 * Models search entries — suggestions, categories, products and free terms — behind a sealed
 * interface. Each exposes a value (the text searched for) and an optional url (a direct link).
 * ExtSearchUrls.resolveSuggestionUrl and HistoryItems deduplication rely on these two properties,
 * and toSearch3Item maps each entry to the display model.
 */
package extension.search

import extension.search.v3.Search3Item

sealed interface NewSearchItem {
    val value: String?

    val url: String?

    fun toSearch3Item(): Search3Item

    data class SearchItem(
        val section: String? = null,
        val label: String,
        override val url: String? = null
    ) : NewSearchItem {

        enum class SectionId {
            CATEGORIES,
            PRODUCTS,
            NONE,
            UNKNOWN
        }

        /**
         * Null or empty maps to NONE, "products" to PRODUCTS, "categories" to CATEGORIES, and any
         * other text, such as "brands", to UNKNOWN.
         */
        fun toSectionId(): SectionId {
            return when (section) {
                null, "" -> SectionId.NONE
                "products" -> SectionId.PRODUCTS
                "categories" -> SectionId.CATEGORIES
                else -> SectionId.UNKNOWN
            }
        }

        /**
         * Only the label is carried over; section and url are lost in the conversion.
         */
        override fun toSearch3Item(): Search3Item {
            return Search3Item.Term(label)
        }

        override val value: String
            get() = label
    }

    data class Category(
        val name: String,
        val parent: String?,
        val path: String
    ) : NewSearchItem {
        override val value: String
            get() = name
        override val url: String
            get() = path

        /**
         * The parent category name becomes the subtitle and may be null.
         */
        override fun toSearch3Item(): Search3Item {
            return Search3Item.Category(
                title = name,
                subtitle = parent,
                path = path
            )
        }
    }

    data class Product(
        val name: String,
        val path: String,
        val imageUrl: String,
    ) : NewSearchItem {
        override val value: String
            get() = name
        override val url: String
            get() = path

        override fun toSearch3Item(): Search3Item {
            // Only image, name and path come from the item; the remaining arguments are fixed as
            // "", false and null.
            return Search3Item.Product(imageUrl, name, "", false, null, path)
        }
    }

    data class Term(
        val term: String,
    ) : NewSearchItem {
        override val value: String
            get() = term

        /**
         * With no link, resolving a Term always goes through the search template using its text.
         */
        override val url: String?
            get() = null

        override fun toSearch3Item(): Search3Item {
            return Search3Item.Term(term)
        }
    }
}
