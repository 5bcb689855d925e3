/*
 * Shows a slide change as a cross-fade: the previous drawable sits on the upper layer at full
 * opacity and fades out over transitionDuration, uncovering the new drawable set on the lower
 * layer.
 */
package skeleton.ui

import android.content.Context
import android.util.AttributeSet

class FadingSlideshowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SlideshowView(context, attrs, defStyleAttr) {

    override fun onCurrentItemChanged() {
        val upImageView = layers[1]
        upImageView.setImageDrawable(previousDrawable)
        upImageView.alpha = 1f
        upImageView.animate().alpha(0f).setDuration(transitionDuration)

        val downImageView = layers[0]
        downImageView.setImageDrawable(currentDrawable)
    }
}
