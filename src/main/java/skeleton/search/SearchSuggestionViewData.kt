/*
 * Models suggestion-list rows as labeled items or section headers and builds the flat list from
 * search items. buildSuggestions drops unlabeled items, groups them by section, splits groups by
 * displayFirst and folds them into one list with headers. createViewData picks a default icon per
 * section, and createHeader returns a section title or null. Equality is hand-written value
 * equality over the shown fields.
 */
package skeleton.search

import android.content.Context

import app.R
import extension.search.NewSearchItem
import extension.search.NewSearchItem.SearchItem.SectionId

sealed class SearchSuggestionViewData(open val label: String) {

    class SuggestionItem(
            override val label: String,
            val imageResId: Int,
            val searchItem: NewSearchItem.SearchItem
    ) : SearchSuggestionViewData(label) {
        override fun toString(): String = "Item(label=$label, imageResId=$imageResId, searchItem=$searchItem)"

        /**
         * Items are equal when label, icon and search item match. An item never equals a
         * HeaderItem with the same label.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SuggestionItem) return false
            if (label != other.label) return false
            if (imageResId != other.imageResId) return false
            if (searchItem != other.searchItem) return false
            return true
        }

        /**
         * Combines the same three fields that equals compares, with the usual factor of 31, so
         * equal items hash alike.
         */
        override fun hashCode(): Int {
            var result = label.hashCode()
            result = 31 * result + imageResId
            result = 31 * result + searchItem.hashCode()
            return result
        }
    }

    class HeaderItem(override val label: String) : SearchSuggestionViewData(label) {
        override fun toString(): String = "Header(label=$label)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HeaderItem) return false
            if (label != other.label) return false
            return true
        }

        override fun hashCode(): Int {
            return label.hashCode()
        }
    }

    companion object {
        fun buildSuggestions(
            context: Context,
            items: List<NewSearchItem.SearchItem>
        ): List<SearchSuggestionViewData> {
            // Null or blank labels are removed before grouping, so createViewData never gets a
            // null label from here.
            val grouped: Map<SectionId, List<SuggestionItem>> = items
                .filter { !it.label.isNullOrBlank() }
                .groupBy { it.toSectionId() }
                .mapValues { entry -> entry.value.map { createViewData(it, null) } }
                .filterValues { it.isNotEmpty() }
            // Linked maps keep groupBy's order of first appearance within each bucket.
            val displayedFirst = LinkedHashMap<SectionId, List<SuggestionItem>>()
            val displayedLast = LinkedHashMap<SectionId, List<SuggestionItem>>()
            // Because the fold reverses group order, groups A then B in the same bucket come out
            // as B then A.
            for (entry in grouped) {
                (if (entry.key.displayFirst(context)) displayedFirst else displayedLast)[entry.key] = entry.value
            }
            // Each group is put in front of the groups before it, so the last group ends up first
            return (displayedLast + displayedFirst).entries
                .fold(emptyList<SearchSuggestionViewData>()) { suggestions, (id, sectionItems) ->
                    val header = createHeader(id, context)
                    // With P (p1, p2) in displayedLast and C (c1) in displayedFirst, the result is
                    // [HeaderC, c1, HeaderP, p1, p2]. Each section's header precedes its items.
                    // NONE and UNKNOWN items get no header.
                    ((if (header != null) listOf<SearchSuggestionViewData>(header)
                    else emptyList<SearchSuggestionViewData>()) + sectionItems + suggestions)
                }
        }

        /**
         * An explicit imageResId wins. With null, category items get the category icon and every
         * other section gets the generic one.
         */
        fun createViewData(item: NewSearchItem.SearchItem, imageResId: Int?): SuggestionItem {
            val imageResID = imageResId ?: when (item.toSectionId()) {
                SectionId.CATEGORIES -> R.drawable.search_icon_suggestion_category
                SectionId.PRODUCTS, SectionId.NONE, SectionId.UNKNOWN -> R.drawable.search_icon_suggestion
            }
            return SuggestionItem(
                label = item.label ?: "",
                imageResId = imageResID,
                searchItem = item
            )
        }

        /**
         * NONE and UNKNOWN get no header, so their items appear without a section title.
         */
        fun createHeader(id: SectionId, context: Context): HeaderItem? = when (id) {
            SectionId.PRODUCTS -> context.getString(R.string.search_header_products)
                .let { HeaderItem(it) }
            SectionId.CATEGORIES -> context.getString(R.string.search_header_categories)
                .let { HeaderItem(it) }
            SectionId.NONE, SectionId.UNKNOWN -> null
        }
    }
}
