/*
 * Lets the catalog build a Video composable wherever a VideoSpec element appears.
 */
package widgets

import com.ralnenix.ogkit.ui.catalog.MutableElementCatalog
import com.ralnenix.ogkit.ui.catalog.register
import skeleton.ui.components.video.Video
import skeleton.ui.components.video.VideoSpec

/** The Sunshine widgets: the video element. */
object WidgetsCatalog {
    fun register(catalog: MutableElementCatalog) {
        // The spec's fields are passed positionally, so their order must follow Video's
        // parameters.
        catalog.register<VideoSpec> { Video(it.source, it.modifier, it.repeat, it.autoplay, it.useControls) }
    }
}
