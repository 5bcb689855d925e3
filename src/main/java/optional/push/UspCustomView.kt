/*
 * A LinearLayout that shows one USP entry as an icon and a caption, inflated from its own layout.
 * Icon and caption can come from XML attributes at construction or be set later. setImage shows a
 * bundled drawable directly for a StaticIcon. For a UrlIcon, it loads the remote image through
 * ImageLoader, sized to the usp_icon_height dimension, with a placeholder shown while loading.
 */
package optional.push

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import org.koin.core.context.GlobalContext
import extension.main.ImageLoader
import app.R

class UspCustomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    // resolved lazily from the globally started Koin container
    private val imageLoader: ImageLoader by lazy {
        // Only a UrlIcon reaches this lookup, so an unstarted Koin fails with
        // IllegalStateException at the first URL icon, not when the view is built.
        val koin = GlobalContext.getOrNull() ?: error("KoinApplication has not been started")
        koin.get(ImageLoader::class)
    }

    private val drawableHeight =
        resources.getDimensionPixelSize(R.dimen.usp_icon_height)

    private val imageView: ImageView
    private val textView: TextView

    init {
        View.inflate(context, R.layout.usp_custom_view, this)
        imageView = findViewById(R.id.icon)
        textView = findViewById(R.id.caption)
        // With null attrs, as when the view is built from code, both values come back null and the
        // icon and caption stay empty.
        context.obtainStyledAttributes(attrs, R.styleable.UspCustomView).run {
            imageView.setImageDrawable(getDrawable(R.styleable.UspCustomView_icon
            ))
            textView.text = getString(R.styleable.UspCustomView_caption_text)
            // After recycle the TypedArray must not be read, so both values are taken before it.
            recycle()
        }
    }

    private fun setStaticIcon(staticIcon: StaticIcon) {
        imageView.setImageResource(staticIcon.drawableId)
    }

    private fun setUrlIcon(urlIcon: UrlIcon) {
        imageLoader.load(urlIcon.url).placeholder(R.drawable.icon_place_holder)
            .height(drawableHeight).into(imageView)
    }

    /**
     * Dispatches on the runtime icon type; any IconSource other than StaticIcon or UrlIcon throws
     * NoWhenBranchMatchedException.
     */
    fun setImage(iconSource: IconSource) = when (iconSource) {
        is StaticIcon -> setStaticIcon(iconSource)
        is UrlIcon -> setUrlIcon(iconSource)
        else -> throw NoWhenBranchMatchedException()
    }

    fun setText(message: String) {
        textView.text = message
    }
}
