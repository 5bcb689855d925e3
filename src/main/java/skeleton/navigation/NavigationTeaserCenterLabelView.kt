/*
 * A teaser view that only chooses the center-label layout and takes all binding from
 * AbstractNavigationTeaserView.
 */
package skeleton.navigation

import android.content.Context
import android.util.AttributeSet

import app.R

class NavigationTeaserCenterLabelView : AbstractNavigationTeaserView {

	constructor(context: Context) : super(context)

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

	constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

	override val layout: Int get() = R.layout.navigation_teaser_center_label
}
