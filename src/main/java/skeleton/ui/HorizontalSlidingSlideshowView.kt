/*
 * Shows a slide change by sliding the old image out to the left while the new one slides in from
 * the right, both over transitionDuration.
 */
package skeleton.ui

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

class HorizontalSlidingSlideshowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SlideshowView(context, attrs, defStyleAttr) {

    override fun onCurrentItemChanged() {
        // Starts one own width to the right (x delta 1f) and ends at its resting place; y never
        // changes.
        val inAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 1f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f
        )

        inAnimation.duration = transitionDuration
        // fillAfter keeps the end position after the animation finishes instead of snapping back.
        inAnimation.fillAfter = true

        val outAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, -1f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f
        )

        outAnimation.duration = transitionDuration
        outAnimation.fillAfter = true

        val upImageView = layers[1]
        // Layer 0 still holds the image shown before this change, so it is copied up to slide out
        // before layer 0 takes the new drawable.
        upImageView.setImageDrawable(layers[0].drawable)
        upImageView.startAnimation(outAnimation)

        val downImageView = layers[0]
        downImageView.setImageDrawable(currentDrawable)
        downImageView.startAnimation(inAnimation)
    }
}
