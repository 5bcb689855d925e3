package presenter

import extension.search.v1.SearchSuggestionOverlayLogic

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
