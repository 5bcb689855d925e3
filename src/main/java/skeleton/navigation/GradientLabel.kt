/*
 * A ConstraintLayout that inflates a layout holding a TextView and styles that text from its XML
 * attributes. It paints its own background as a top-to-bottom gradient. The text property reads
 * and writes straight through to the inner TextView.
 */
package skeleton.navigation

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.R

class GradientLabel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(
        context,
        attrs,
        defStyleAttr
    ) {

    private val labelView: TextView

    var text: CharSequence
        get() = this.labelView.text
        set(value) {
            this.labelView.text = value
        }

    init {
        inflate(
            context,
            R.layout.gradient_label,
            this
        )

        // This lookup must follow inflate, because the TextView exists only once the layout has
        // been inflated.
        this.labelView = findViewById(R.id.gradient_label_text_view)

        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.GradientLabel,
            0,
            0
        ).apply {

            try {
                // The text is set only when the attribute is given; otherwise the inflated
                // layout's text stays.
                getString(R.styleable.GradientLabel_text)?.let { text = it }
                // An absent textSize falls back to 0 pixels.
                labelView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    getDimensionPixelSize(
                        R.styleable.GradientLabel_textSize,
                        0
                    ).toFloat()
                )
                labelView.setTextColor(
                    getColor(
                        R.styleable.GradientLabel_textColor,
                        Color.GREEN
                    )
                )
                try {
                    // The appearance is applied last, so any size or colour it defines replaces
                    // the values set above. When no appearance is given, the
                    // NavigationHeaderGradient style is used.
                    labelView.setTextAppearance(
                        getResourceId(
                            R.styleable.GradientLabel_textAppearance,
                            R.style.NavigationHeaderGradient_TextAppearance
                        )
                    )
                } catch (ignore: Resources.NotFoundException) {
                }
                // The gradient reads from the same TypedArray, so this call must come before
                // recycle.
                setGradient(this)
            } finally {
                // The TypedArray is recycled even if a step above throws.
                recycle()
            }
        }
    }

    private fun setGradient(attributes: TypedArray) {
        // Example: with no gradientColor set, the background runs from transparent at the top to
        // green at the bottom.
        background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                Color.TRANSPARENT,
                attributes.getColor(
                    R.styleable.GradientLabel_gradientColor,
                    Color.GREEN
                )
            )
        )
    }
}
