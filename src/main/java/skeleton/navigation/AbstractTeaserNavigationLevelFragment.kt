package skeleton.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import navigationmodel.CategoryHeaderModeResolver

import org.koin.core.context.GlobalContext

import app.R

import skeleton.system.ResourceData
import skeleton.ui.AppBarParallaxLogic

abstract class AbstractTeaserNavigationLevelFragment : AbstractNavigationLevelFragment() {

    private var teaser: AbstractNavigationTeaserView? = null

    private val resourceData: ResourceData by lazy { GlobalContext.get().get<ResourceData>() }
    private val appBarParallaxLogic: AppBarParallaxLogic by lazy { GlobalContext.get().get<AppBarParallaxLogic>() }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // No view is created when context yields null.
        val context = context ?: return null
        val view = inflater.inflate(R.layout.navigation_teaser_level_fragment, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.navigation_recyclerview)

        setupRecyclerView(recyclerView)

        // The teaser is built only when the level has teaser data. Otherwise it stays null and onDestroyView
        // detaches nothing.
        navigationLevel?.teaserViewData?.let { viewData: NavigationTeaserViewData ->

            val mode = CategoryHeaderModeResolver(
                    resourceData
            ).resolve()

            // The resolved category header mode decides between the centre-label and bottom-label
            // layouts.
            teaser = when (mode) {
                NavigationCategoryHeaderMode.CENTER_LABEL -> NavigationTeaserCenterLabelView(context)
                NavigationCategoryHeaderMode.BOTTOM_LABEL -> NavigationTeaserBottomLabelView(context)
            }.apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // The new teaser is attached here and bound. Detachment from the parallax logic
                // happens only in onDestroyView.
                appBarParallaxLogic.attachTeaserView(this)
                bind(viewData)
            }

        }

        return view
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // Detach only after super.onDestroyView() has run.
        teaser?.let { appBarParallaxLogic.detachTeaserView(it) }
    }
}
