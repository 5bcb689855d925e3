package navigationsupport

import android.widget.ImageView
import androidx.core.view.isVisible
import extension.main.ImageLoader
import skeleton.navigation.IconSource
import skeleton.navigation.ResIconSource
import skeleton.navigation.UrlIconSource

/**
 * Shows an entry's icon: loaded from its URL or set from its resource; no icon hides the view.
 */
class NavigationImageLogic(private val imageLoader: ImageLoader) {

    fun display(view: ImageView, icon: IconSource?) {
        view.isVisible = icon != null
        when (icon) {
            is UrlIconSource -> imageLoader.load(icon.url).into(view)
            is ResIconSource -> view.setImageResource(icon.resId)
            null -> view.setImageDrawable(null)
        }
    }
}
