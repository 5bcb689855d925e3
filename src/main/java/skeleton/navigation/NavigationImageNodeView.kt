/*
 * A ConstraintLayout that fills its navigation entry image from an ImageNodeViewData, preferring a
 * local image resource and falling back to the image URL when no resource is set.
 */
package skeleton.navigation

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import extension.main.ImageLoader

import viewdata.ImageNodeViewData

import org.koin.core.context.GlobalContext

import app.R

class NavigationImageNodeView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), extension.navigation.NavigationImageNodeView {
    /**
     * Resolved from Koin on the first bind, so Koin must be started before bindEntry runs.
     */
    private val imageLoader: ImageLoader by lazy { GlobalContext.get().get<ImageLoader>() }

    fun bindEntry(entry: ImageNodeViewData) {
        val imageRes: Int? = entry.image.imageRes
        // If the layout has no view with this id, nothing is loaded.
        findViewById<ImageView>(R.id.navigation_entry_image)?.let {
            if (imageRes != null) {
                imageLoader.load(imageRes).into(it)
            } else {
                imageLoader.load(entry.image.imageUrl).into(it)
            }
        }
    }

}
