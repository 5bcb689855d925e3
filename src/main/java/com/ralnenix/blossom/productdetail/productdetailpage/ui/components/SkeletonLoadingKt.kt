/*
 * Provides a modifier that, while loading, paints a moving diagonal stripe over the element in
 * place of its content, blocks touches to its children and clears its semantics. When not loading,
 * the element draws normally. The stripe's position comes from a `FloatState` that a frame-clock
 * loop updates on every frame. Each update takes the frame time modulo the animation duration, so
 * all skeletons on screen move in step. Because the draw lambda reads that state, each update
 * triggers a redraw without recomposing.
 */
package com.ralnenix.blossom.productdetail.productdetailpage.ui.components

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TargetBasedAnimation
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.FloatState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import skeleton.ui.theme.Theme

import kotlin.math.tan
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Composable
fun Modifier.skeletonLoading(isLoading: Boolean, stripeWidth: Dp = 4.dp, alpha: Float = 1f): Modifier {
    val backgroundColor1 = Theme.colors.background.background20
    val stripeColor = Theme.colors.background.background10
    // The stripe is tilted 30 degrees; the angle is in radians because `tan` expects radians.
    val angle = Math.toRadians(30.0)
    val duration = 1500.toDuration(DurationUnit.MILLISECONDS)
    // The stripe centre moves from -1.3 to 2.0 times the width. For a 100 px wide element that is
    // -130 px to 200 px, so the stripe starts and ends fully outside the element.
    val animatedStripeStart = rememberTimeSyncedLoopingFloatAnimation(
        initialValue = -1.3f,
        targetValue = 2.0f,
        easing = LinearEasing,
        duration = duration,
        isAnimating = isLoading,
    )
    var modifier = drawWithContent {
        if (isLoading) {
            // Diagonal stripe whose position follows the looping animation
            val stripeCenter = animatedStripeStart.floatValue * size.width
            val stripeWidthPx = stripeWidth.toPx()
            // tan(30°) ≈ 0.577, so a 40 px tall element shifts the gradient end about 23 px to the
            // right at the bottom, which slants the stripe.
            val horizontalShift = (tan(angle) * size.height).toFloat()
            // A solid base is drawn first, so the gradient fades from the background colour to
            // `stripeColor` and back over it.
            drawRect(color = backgroundColor1, alpha = alpha)
            drawRect(
                brush = Brush.linearGradient(
                    colors = listOf(backgroundColor1, stripeColor, backgroundColor1),
                    start = Offset(stripeCenter - stripeWidthPx, 0f),
                    end = Offset(stripeCenter + stripeWidthPx + horizontalShift, size.height),
                ),
                alpha = alpha,
            )
        } else {
            // Content is drawn only in this branch, so while loading the real content stays
            // invisible.
            drawContent()
        }
    }
    if (isLoading) {
        // Empty `clearAndSetSemantics` removes the semantics of this element and its children, so
        // screen readers skip the placeholder.
        modifier = modifier.blockChildTouchEvents().clearAndSetSemantics { }
    }
    return modifier
}

@Composable
private fun rememberTimeSyncedLoopingFloatAnimation(
    initialValue: Float,
    targetValue: Float,
    easing: Easing,
    duration: Duration,
    isAnimating: Boolean,
): FloatState {
    // `remember` has no keys, so later changes to the values, easing or duration do not rebuild
    // this animation.
    val anim = remember {
        TargetBasedAnimation(
            animationSpec = tween(durationMillis = duration.inWholeMilliseconds.toInt(), easing = easing),
            typeConverter = Float.VectorConverter,
            initialValue = initialValue,
            targetValue = targetValue,
        )
    }
    // Until the first frame runs, a start of -1000 places the stripe far left of the element, so
    // nothing of it shows.
    val animatedStripeStart = remember { mutableFloatStateOf(-1000.0f) }
    // The effect restarts whenever `isAnimating` changes. When it is false the loop never runs and
    // the state keeps its last value.
    LaunchedEffect(duration, anim, isAnimating) {
        val durationNanos = duration.inWholeNanoseconds
        // Frame time modulo the duration keeps all instances in sync
        while (isAnimating) {
            val frameTimeNanos = withFrameNanos { it }
            // Example: with a duration of 1,500,000,000 ns, a frame time of 4,000,000,000 ns gives
            // 1,000,000,000 ns, two thirds of the way through. With linear easing that is -1.3 +
            // 3.3 × 2/3 = 0.9.
            animatedStripeStart.floatValue = anim.getValueFromNanos(frameTimeNanos % durationNanos)
        }
    }
    return animatedStripeStart
}

// Consumes all pointer events before the children can see them
private fun Modifier.blockChildTouchEvents(): Modifier = pointerInput(Unit) {
    // The loop never exits on its own and runs until the pointer input is cancelled. Reading on
    // the Initial pass lets this element consume events before any child handles them.
    awaitPointerEventScope {
        while (true) {
            awaitPointerEvent(PointerEventPass.Initial).changes.forEach { it.consume() }
        }
    }
}
