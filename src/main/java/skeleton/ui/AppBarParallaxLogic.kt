/*
 * Declares how parallax is wired up: presenters receive a multiplier and an optional view to
 * scroll, and navigation teaser views are attached and detached alongside them.
 */
package skeleton.ui

import android.view.View
import skeleton.navigation.AbstractNavigationTeaserView

interface AppBarParallaxLogic {
    interface Presentation {
        fun setMultiplier(multiplier: Float)
        val multiplier: Float
        val view: View
    }

    interface Presenter {
        fun setParallaxMultiplier(multiplier: Float)
        fun setParallaxView(view: View?)
    }

    fun attachPresenter(presenter: Presenter)
    fun attachTeaserView(teaserView: AbstractNavigationTeaserView)

    fun detachPresenter(presenter: Presenter)
    fun detachTeaserView(teaserView: AbstractNavigationTeaserView)
}
