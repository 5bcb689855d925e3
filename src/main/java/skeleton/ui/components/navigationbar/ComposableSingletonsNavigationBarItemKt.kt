/*
 * Holds one mutable composable lambda that renders a NavigationBarItem from a
 * NavigationBarItemSpec, passing its item, selected flag and click handler through unchanged.
 */
package skeleton.ui.components.navigationbar

import androidx.compose.runtime.Composable
import com.ralnenix.ogkit.ui.catalog.CatalogScope
import navbar.NavigationBarItemComposables
import navbar.NavigationBarItemSpec

object ComposableSingletonsNavigationBarItemKt {
  @JvmField
  var lambda_1: @Composable CatalogScope.(NavigationBarItemSpec) -> Unit = {
    NavigationBarItemComposables.NavigationBarItem(
        it.item,
        it.selected,
        it.onClick,
    )
  }
}
