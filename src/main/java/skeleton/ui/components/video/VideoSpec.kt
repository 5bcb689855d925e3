package skeleton.ui.components.video

import androidx.compose.ui.Modifier

/** A video element in the element catalog: see [Video]. */
class VideoSpec(
    val source: String,
    val modifier: Modifier = Modifier,
    val repeat: Boolean = true,
    val autoplay: Boolean = true,
    val useControls: Boolean = false,
)
