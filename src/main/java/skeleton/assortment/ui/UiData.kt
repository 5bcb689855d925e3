/*
 * Immutable display model for one assortment entry; every field has a default, so callers pass
 * only the fields that differ.
 */
package skeleton.assortment.ui

import androidx.annotation.DrawableRes
import skeleton.navigation.ApiNavigationEntry

data class UiData(
    val title: String? = "",
    val imageUrl: String? = "",
    val entryStyle: String? = EntryStyle.WIDE.getStyleName(),
    val data: ApiNavigationEntry? = null,
    @DrawableRes
    val drawableRes: Int? = null,
    val children: List<ApiNavigationEntry> = emptyList(),
    val highlighted: Boolean = false,
    val withGradient: Boolean = true,
)
