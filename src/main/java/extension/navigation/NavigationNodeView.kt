package extension.navigation

import nodes.NavigationNode

interface NavigationNodeView {

    /**
     * Implementations show the given node in this view.
     */
    fun render(
        node: NavigationNode,
    )
}
