/*
 * Picks the navigation category header mode from a string resource.
 */
package navigationmodel

import app.R
import skeleton.log.Log
import skeleton.navigation.NavigationCategoryHeaderMode
import skeleton.system.ResourceData

/**
 * Reads the resource on each call to resolve, so nothing is cached.
 */
class CategoryHeaderModeResolver(
    private val resourceData: ResourceData,
) {

    /**
     * Any resource value other than "center_label" or "bottom_label" falls back to CENTER_LABEL.
     */
    fun resolve(): NavigationCategoryHeaderMode {
        val modeStr = resourceData.getString(R.string.navigation_category_header_mode)
        // For example "bottom_label" gives BOTTOM_LABEL, while "Bottom_Label" or an empty string
        // logs and falls back.
        return when (modeStr) {
            "center_label" -> NavigationCategoryHeaderMode.CENTER_LABEL
            "bottom_label" -> NavigationCategoryHeaderMode.BOTTOM_LABEL
            else -> NavigationCategoryHeaderMode.CENTER_LABEL.also {
                Log.d(message = "Not supported mode: $modeStr, defaulting to center label")
            }
        }
    }
}
