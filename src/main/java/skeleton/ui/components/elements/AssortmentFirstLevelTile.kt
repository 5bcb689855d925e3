package skeleton.ui.components.elements

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import skeleton.ui.theme.Theme

/**
 * The tile for navigating to the first level of assortment.
 * The tile can be rendered with a text label or without.
 *
 * @param imageRequest [ImageRequest] of the image to be shown.
 * @param title text for the label and the image's content description.
 * @param withLabel whether the label is shown.
 * @param withGradient whether the gradient is drawn over the image.
 * @param gradientColors colors of the gradient over the lower half of the image.
 * @param onClick to be run when this composable is clicked.
 * @param isSquare whether the image is square instead of twice as wide as high.
 */
@Composable
public fun FirstLevelTile(
    imageRequest: ImageRequest? = null,
    title: String? = null,
    withLabel: Boolean = false,
    withGradient: Boolean = false,
    gradientColors: List<Color>? = Theme.colors.surface.tile.gradient.let { color ->
        listOf(
            Color(color.red, color.green, color.blue, 0f),
            Color(color.red, color.green, color.blue, 100 / 255f),
        )
    },
    onClick: () -> Unit = {},
    isSquare: Boolean = false,
) {
    Box(modifier = Modifier.wrapContentSize().clickable(onClick = onClick)) {
        // The image spans the full screen width, so a 360dp screen gives a 180dp high tile, or
        // 360dp when square.
        val configuration = LocalConfiguration.current
        AsyncImage(
            model = imageRequest,
            contentDescription = title,
            modifier = Modifier
                .width(configuration.screenWidthDp.dp)
                .aspectRatio(if (isSquare) 1f else 2f)
                .drawWithCache(gradientDrawer(gradientColors, withGradient)),
            alignment = Alignment.Center,
            contentScale = when {
                // A square frame crops the image, while the 2:1 frame scales it to fill the width.
                isSquare -> ContentScale.Crop
                else -> ContentScale.FillWidth
            },
        )
        when {
            // A null title renders as an empty label.
            withLabel ->
                Text(
                    text = title.orEmpty(),
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = 24.dp, bottom = 24.dp),
                    color = Theme.colors.text.primary,
                    style = Theme.typography.headline.primary,
                )
        }
    }
}

/**
 * Draws a vertical gradient from the middle to the bottom of the content when [withGradient] is set.
 */
private fun gradientDrawer(
    gradientColors: List<Color>?,
    withGradient: Boolean,
): CacheDrawScope.() -> DrawResult = {
    val height = size.height
    val gradient: Brush? = gradientColors?.let {
        // With a 180px high image, the gradient runs from y 90 to y 180, leaving the upper half
        // untouched. By default it fades from alpha 0 to alpha 100 of 255.
        Brush.verticalGradient(
            it,
            startY = height / 2,
            endY = height,
        )
    }
    onDrawWithContent {
        // The content is drawn first so the gradient lies over the image.
        drawContent()
        // Null colors leave no brush, so nothing is drawn even when withGradient is true.
        if (withGradient && gradient != null) {
            drawRect(gradient)
        }
    }
}
