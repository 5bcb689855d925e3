/*
 * Defines the fixed set of structured tracking events for search, each one a constant event name
 * plus a map of string parameters, exposed through name and value. The base class and every nested
 * group have private constructors, so only the objects and classes declared inside this class can
 * create events. Open, Copy and Clear record only a from_location. SearchSendEvent records entry
 * type, term and position, and SearchShortcutEvent records element and target. Cases with no data
 * are singletons, and cases carrying a query, position or target are created anew for each event.
 */
package extension.search

import optional.tracking.OptTracking

abstract class SearchTrackingEvent private constructor(
        private val id: String, private val params: Map<String, String>
) : OptTracking.StructuredEvent {

    override val name: String
        get() = id

    /**
     * Returning the Map<String, String> as Map<String, Any> compiles because Kotlin's read-only
     * Map is covariant in its value type, and every value stored here is a String.
     */
    override val value: Map<String, Any>
        get() = params

    /**
     * Every Open case produces SEARCH_OPEN and differs only in from_location, for example
     * SearchBox gives from_location = frontpage_searchbar.
     */
    abstract class Open private constructor(from: String) : SearchTrackingEvent(
            "SEARCH_OPEN",
            mapOf("from_location" to from)
    ) {

        object SearchBox : Open("frontpage_searchbar")

        object ToolbarHome : Open("home_icon")

        object ToolbarProductListing : Open("product_listing_icon")

        object ToolbarProduct : Open("product_detail_icon")
    }

    /**
     * Copy Search click on a suggestion or history entry
     */
    abstract class Copy private constructor(from: String) : SearchTrackingEvent(
            "SEARCH_COPY_TERM",
            mapOf("from_location" to from)
    ) {

        object Suggestion : Copy("search_suggestion")

        object History : Copy("search_history")
    }

    /**
     * Clear Search click on the query or the history
     */
    abstract class Clear private constructor(
            from: String
    ) : SearchTrackingEvent("SEARCH_CLEAR", mapOf("from_location" to from)) {

        object Query : Clear("searchbar_x")

        object History : Clear("search_history")
    }

    /**
     * Search Send with entry type and term position
     */
    abstract class SearchSendEvent private constructor(
            searchTerm: String,
            entryType: String,
            position: Int
    ) : SearchTrackingEvent(
            "SEARCH_SEND",
            mapOf(
                    "entry_type" to entryType,
                    "search_term" to searchTerm,
                    "term_position" to position.toString()
            )
    ) {

        /**
         * A keyboard send has no list position, so -1 is stored and term_position is sent as "-1".
         */
        class KeyboardSendEvent(query: String) : SearchSendEvent(
                query, "keyboard_send", -1
        )

        /**
         * Search Send click on suggestion position
         */
        class SuggestionSendEvent(
                query: String,
                position: Int
        ) : SearchSendEvent(query, "search_suggestion", position)

        /**
         * Search Send click on history position
         */
        class HistorySendEvent(
                query: String,
                position: Int
        ) : SearchSendEvent(query, "search_history", position)
    }

    /**
     * Close is the only event declared directly on the base class rather than in a group, and its
     * from_location is always searchbar_abort.
     */
    object Close : SearchTrackingEvent(
            "SEARCH_CLOSE",
            mapOf("from_location" to "searchbar_abort")
    )

    /**
     * Search Shortcut click on index position
     */
    abstract class SearchShortcutEvent private constructor(
            element: String,
            target: String
    ) : SearchTrackingEvent(
            "SEARCH_SHORTCUT",
            mapOf("element" to element, "target" to target)
    ) {

        /**
         * The tile position becomes part of the element string, so position 2 gives element =
         * account_tile_2.
         */
        class AccountTileShortcutEvent(
                position: Int,
                target: String
        ) : SearchShortcutEvent("account_tile_$position", target)

        class ActionBarShortcutEvent(target: String) : SearchShortcutEvent("action_bar", target)
    }
}
