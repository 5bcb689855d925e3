/*
 * Registers a composable renderer that turns a FirstLevelTileSpec into a FirstLevelTile and builds
 * the Coil image request from the spec's image URL.
 */
package components

import androidx.compose.ui.platform.LocalContext
import coil.request.ImageRequest
import com.ralnenix.ogkit.ui.catalog.MutableElementCatalog
import com.ralnenix.ogkit.ui.catalog.register
import skeleton.ui.components.elements.FirstLevelTile
import skeleton.ui.components.elements.FirstLevelTileSpec

/** The Sunshine elements: the first-level assortment tile. */
object ElementsCatalog {
    fun register(catalog: MutableElementCatalog) {
        catalog.register<FirstLevelTileSpec> { spec ->
            val context = LocalContext.current
            // A null imageUrl gives no image request. Otherwise a request for that URL is built
            // with the composition's context on each composition.
            FirstLevelTile(
                imageRequest = spec.imageUrl?.let { ImageRequest.Builder(context).data(it).build() },
                title = spec.title,
                withLabel = spec.withLabel,
                withGradient = spec.withGradient,
                onClick = spec.onClick,
                isSquare = spec.isSquare,
            )
        }
    }
}
