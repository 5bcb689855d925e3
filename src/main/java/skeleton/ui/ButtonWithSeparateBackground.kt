/*
 * Builds a button from two inflated layers, a plain view whose background is one drawable and an
 * image view drawn over it, each filled from its own XML attribute, plus even padding around the
 * image.
 */
package skeleton.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import app.R

class ButtonWithSeparateBackground @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Public, so the background layer can be changed apart from the icon; both views come from the
     * inflated layout, which must hold these two ids.
     */
    val backgroundView: View
    val foregroundView: ImageView

    init {
        inflate(context, R.layout.button_with_separate_background, this)
        backgroundView = findViewById(R.id.view_background)
        foregroundView = findViewById(R.id.view_foreground)

        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.ButtonWithSeparateBackground, 0, 0)
        try {
            // -1 is the value used when the attribute is not set; no drawable is looked up for it.
            val backgroundResource = typedArray.getResourceId(R.styleable.ButtonWithSeparateBackground_separateBackground, -1)
            val foregroundResource = typedArray.getResourceId(R.styleable.ButtonWithSeparateBackground_foregroundSrc, -1)

            val background = if (backgroundResource != -1) AppCompatResources.getDrawable(context,backgroundResource) else null
            val foreground = if (foregroundResource != -1) AppCompatResources.getDrawable(context,foregroundResource) else null

            // Read as a float dimension in pixels and truncated, so 12.7 becomes 12; it defaults
            // to 0 and goes on all four sides.
            val padding = typedArray.getDimension(R.styleable.ButtonWithSeparateBackground_imagePadding, 0f).toInt()

            backgroundView.background = background
            foregroundView.setImageDrawable(foreground)
            foregroundView.setPadding(padding, padding, padding, padding)
        } finally {
            // Recycled in finally so the attributes are released even if a drawable lookup throws.
            typedArray.recycle()
        }
    }
}
