/*
 * Progress bar that registers itself as the ShopProgress presentation for as long as it is
 * attached to a window. While it is registered, the Presentation callbacks onStart and onStop show
 * or hide it.
 */
package extension.shop

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import app.R
import org.koin.core.context.GlobalContext
import skeleton.shop.ShopProgress

class ExtShopProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ProgressBar(context, attrs), ShopProgress.Presentation {
    /**
     * Resolved lazily from the global Koin context, so Koin must be started before the view is
     * first attached.
     */
    private val shopProgress: ShopProgress by lazy { GlobalContext.get().get<ShopProgress>() }

    override fun onStop() {
        visibility = View.GONE
    }

    override fun onStart() {
        visibility = View.VISIBLE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        shopProgress.attachPresentation(this)
        val color = ContextCompat.getColor(context, R.color.shop_progress_tint)
        // SRC_IN recolours the indeterminate spinner with the shop tint but keeps its shape.
        indeterminateDrawable.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_IN)
    }

    override fun onDetachedFromWindow() {
        // Pairs with attachPresentation in onAttachedToWindow, so each attach is matched by one
        // detach before the view leaves the window.
        shopProgress.detachPresentation(this)
        super.onDetachedFromWindow()
    }
}
