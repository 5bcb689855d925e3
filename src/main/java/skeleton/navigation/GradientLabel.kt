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
import res.IdRes
import res.LayoutRes
import res.StyleRes
import res.StyleableRes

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
            LayoutRes.gradient_label,
            this
        )

        // labelView has to be set before the attribute block below, because the text setter writes
        // to it.
        this.labelView = findViewById(IdRes.gradient_label_text_view)

        // With both style arguments 0, values come only from the XML attributes and the theme.
        context.theme.obtainStyledAttributes(
            attrs,
            StyleableRes.GradientLabel,
            0,
            0
        ).apply {

            try {
                getString(StyleableRes.GradientLabel_text)?.let { text = it }
                // An unset textSize gives 0px.
                labelView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    getDimensionPixelSize(
                        StyleableRes.GradientLabel_textSize,
                        0
                    ).toFloat()
                )
                labelView.setTextColor(
                    getColor(
                        StyleableRes.GradientLabel_textColor,
                        Color.GREEN
                    )
                )
                // Applied after size and colour, so an appearance that defines them overrides
                // both. If the resource cannot be found, the size and colour set above stay.
                try {
                    labelView.setTextAppearance(
                        getResourceId(
                            StyleableRes.GradientLabel_textAppearance,
                            StyleRes.NavigationHeaderGradient_TextAppearance
                        )
                    )
                } catch (ignore: Resources.NotFoundException) {
                }
                setGradient(this)
            } finally {
                // Recycled in finally, so the TypedArray is returned even when a setter throws.
                recycle()
            }
        }
    }

    private fun setGradient(attributes: TypedArray) {
        // The background runs from transparent at the top to gradientColor at the bottom. If
        // gradientColor is unset, green is used.
        background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                Color.TRANSPARENT,
                attributes.getColor(
                    StyleableRes.GradientLabel_gradientColor,
                    Color.GREEN
                )
            )
        )
    }
}
