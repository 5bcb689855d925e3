/*
 * A teaser header for a navigation level that fades and slides as the app bar collapses. The
 * constructor inflates the subclass's layout into this view and finds the image and the title. It
 * then reads the NavigationTeaserStyle attributes from the theme's navigationTeaserStyle: the
 * error and placeholder drawables, the parallax multiplier and the blending mode. bind fills the
 * title and starts the image load with those drawables. AppBarParallaxLogic drives setMultiplier
 * through the Presentation interface, which moves the title toward its collapsed margins and sets
 * the alpha of the image and the title.
 */
package skeleton.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout

import extension.main.ImageLoader

import kotlin.math.sqrt

import listenerext.viewListener

import org.koin.core.context.GlobalContext

import app.R

import skeleton.system.ResourceData
import skeleton.ui.AppBarParallaxLogic

import androidx.core.content.res.getResourceIdOrThrow

import androidx.core.view.isVisible

abstract class AbstractNavigationTeaserView  : ConstraintLayout, AppBarParallaxLogic.Presentation {

    companion object {
        private const val PARALLAX_MULTIPLIER = 0.5f

    }

    /**
     * Maps the collapse multiplier to image alpha. FAST_IN_SLOW_OUT takes the square root, so 0.25
     * gives alpha 0.5 and the image stays visible longer than with LINEAR.
     */
    enum class ImageBlending {
        NONE {
            override fun applyAlpha(view: ImageView, value: Float) {
                // leaves the image alpha untouched
            }
        },
        LINEAR {
            override fun applyAlpha(view: ImageView, value: Float) {
                view.alpha = value
            }
        },
        FAST_IN_SLOW_OUT {
            override fun applyAlpha(view: ImageView, value: Float) {
                view.alpha = sqrt(value)
            }
        };

        abstract fun applyAlpha(view: ImageView, value: Float)
    }

    private val imageLoader: ImageLoader by lazy { GlobalContext.get().get<ImageLoader>() }
    private val resourceData: ResourceData by lazy { GlobalContext.get().get<ResourceData>() }

    /**
     * Both margins are read from resources on every access, so each setMultiplier call fetches
     * them again.
     */
    private val collapsedTitleMarginLeft: Int get()
        = resourceData.getDimensionPixelSize(R.dimen.navigation_teaser_title_collapsed_margin_left)
    private val collapsedTitleMarginTop: Int get()
        = resourceData.getDimensionPixelSize(R.dimen.navigation_teaser_title_collapsed_margin_top)

    private var parallaxMultiplier = PARALLAX_MULTIPLIER
    private var imageAlphaBlending = ImageBlending.FAST_IN_SLOW_OUT

    private val imageView: ImageView
    private val titleTextView: TextView
    @DrawableRes
    private var placeholderImageResId: Int? = null
    @DrawableRes
    private var errorImageResId: Int? = null

    abstract val layout: Int

    override val view: View get() = this
    override val multiplier: Float get() = parallaxMultiplier

    /**
     * A null title hides the text view, so no stale text stays visible. A null error or
     * placeholder id here means the style left that attribute unset.
     */
    open fun bind(data: NavigationTeaserViewData) {
        if (data.title != null) {
            titleTextView.text = data.title
            titleTextView.isVisible = true
        } else {
            titleTextView.isVisible = false
        }
        imageLoader.load(data.imageUrl)
                .listener(viewListener(this))
                .error(errorImageResId)
                .placeholder(placeholderImageResId)
                .into(imageView)
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr) {
        View.inflate(context, layout, this)
        imageView = findViewById(R.id.navigation_teaser_image)
        titleTextView = findViewById(R.id.navigation_teaser_title)

        val array
                = context.obtainStyledAttributes(attrs, R.styleable.NavigationTeaserStyle, R.attr.navigationTeaserStyle, 0)

        // getResourceIdOrThrow throws IllegalArgumentException when the attribute is not defined,
        // which leaves the fallback drawable null.
        errorImageResId = try {
            array.getResourceIdOrThrow(R.styleable.NavigationTeaserStyle_error)
        } catch (e: IllegalArgumentException) {
            null
        }
        placeholderImageResId = try {
            array.getResourceIdOrThrow(R.styleable.NavigationTeaserStyle_placeholder)
        } catch (e: IllegalArgumentException) {
            null
        }
        parallaxMultiplier =
                array.getFloat(R.styleable.NavigationTeaserStyle_parallaxMultiplier, PARALLAX_MULTIPLIER)
        // The integer attribute is used directly as an ordinal (0 NONE, 1 LINEAR, 2
        // FAST_IN_SLOW_OUT). When the attribute is absent it defaults to FAST_IN_SLOW_OUT.
        imageAlphaBlending =
                ImageBlending.values()[array.getInt(
                R.styleable.NavigationTeaserStyle_imageAlphaBlending,
                ImageBlending.FAST_IN_SLOW_OUT.ordinal
        )]
        // The TypedArray must be recycled once it has been read, so every attribute is read before
        // this line.
        array.recycle()
    }


    // 1 keeps the title in place, 0 moves it to its collapsed position
    final override fun setMultiplier(multiplier: Float) {
        with (titleTextView) {
            // This simplifies to (marginLeft - left) * (1 - multiplier). With left 100, margin 16
            // and multiplier 0.5 the title shifts by -42, and at 0 its left edge lands on the
            // collapsed margin.
            translationX = -(left - (left * multiplier)) + (collapsedTitleMarginLeft * (1f - multiplier))
            // The vertical offset is also scaled by the styled parallax multiplier. With top 200,
            // parallax 0.5, margin 10 and multiplier 0 it gives -100 + 10 = -90.
            translationY = -(top - (top * multiplier)) * this@AbstractNavigationTeaserView.multiplier + (collapsedTitleMarginTop * (1f - multiplier))
            alpha = sqrt(multiplier)
        }

        imageAlphaBlending.applyAlpha(imageView, multiplier)
    }
}
