/*
 * Contract for views that draw one IconTextNodeViewData through render.
 */
package extension.navigation

import viewdata.IconTextNodeViewData

interface NavigationNodeView {

    fun render(
        node: IconTextNodeViewData,
    )
}
