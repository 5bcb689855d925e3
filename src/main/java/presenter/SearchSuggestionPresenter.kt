package presenter

import extension.search.v1.SearchSuggestionOverlayLogic
import extension.search.v2.Search2OverlayLogic
import extension.search.v3.Search3OverlayLogic

/**
 * Attaches [view] to the logic, which then shows its current state in it.
 */
fun SearchSuggestionOverlayLogic.onAttach(view: SearchSuggestionOverlayLogic.Presentation) {
    present(view)
    refreshSuggestions()
}

/**
 * Detaches [view], unless another view was attached since.
 */
fun SearchSuggestionOverlayLogic.onDetach(view: SearchSuggestionOverlayLogic.Presentation) {
    if (model === view) present(null)
}

/**
 * Attaches [view] to the second version's logic, which then shows its current state in it.
 */
internal fun Search2OverlayLogic.onAttach(view: Search2OverlayLogic.Presentation) {
    present(view)
    updatePresentation()
}

internal fun Search2OverlayLogic.onDetach(view: Search2OverlayLogic.Presentation) {
    if (getModel() === view) present(null)
}

/**
 * Attaches [view] to the third version's logic, which then shows its current state in it.
 */
fun Search3OverlayLogic.onAttach(view: Search3OverlayLogic.Presentation) {
    presentation = view
    refreshUI()
}

fun Search3OverlayLogic.onDetach(view: Search3OverlayLogic.Presentation) {
    if (presentation === view) presentation = null
}
