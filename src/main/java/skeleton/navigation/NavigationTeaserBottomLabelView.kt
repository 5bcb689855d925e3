/*
 * Shows a navigation teaser with an optional tinted icon under its label. bind applies the shared
 * teaser data first. It then shows the icon from a URL through the ImageLoader, or from a resource
 * id, or hides the icon when there is none.
 */
package skeleton.navigation

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import extension.main.ImageLoader

import org.koin.core.context.GlobalContext

import app.R

class NavigationTeaserBottomLabelView : AbstractNavigationTeaserView {

	private val imageLoader: ImageLoader by lazy {
		GlobalContext.get().get<ImageLoader>()
	}
	/**
	 * This initializer runs after the superclass constructor, so the icon view must already be in
	 * the hierarchy when this class's own initialization starts.
	 */
	private val teaserIconView = findViewById<ImageView>(R.id.navigation_teaser_icon)

	constructor(context: Context) : super(context)

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

	constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

	override val layout: Int get() = R.layout.navigation_teaser_bottom_label

	override fun bind(data: NavigationTeaserViewData) {
		super.bind(data)
		val icon = data.icon
		if (icon != null) {
			teaserIconView.imageTintList = ColorStateList.valueOf(
				ContextCompat.getColor(
					context, R.color.navigation_teaser_icon_tint
				)
			)
			teaserIconView.visibility = View.VISIBLE
			when (icon) {
				is UrlIconSource -> {
					// The load is given the icon view's layout width.
					imageLoader.load(icon.url)
						.withWidth(teaserIconView.layoutParams.width)
						.into(teaserIconView)
				}
				is ResIconSource -> {
					teaserIconView.setImageResource(icon.resId)
				}
			}
		} else {
			// GONE means a teaser with no icon takes up no space for it.
			teaserIconView.visibility = View.GONE
		}
	}
}
