package suggestions

import extension.search.NewSearchItem

/**
 * The answer of `url.api_suggest` for the v1 and v2 overlays.
 */
class SuggestionResult(val suggestions: List<NewSearchItem.SearchItem> = emptyList())
