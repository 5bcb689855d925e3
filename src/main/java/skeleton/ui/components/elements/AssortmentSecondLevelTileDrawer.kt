package skeleton.ui.components.elements

import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/**
 * Draws only the tile's own content.
 */
internal object AssortmentSecondLevelTileDrawer : (ContentDrawScope) -> Unit {
    /**
     * Draws the content unchanged, with no gradient or other overlay.
     */
    override fun invoke(post: ContentDrawScope) {
        post.drawContent()
    }
}
