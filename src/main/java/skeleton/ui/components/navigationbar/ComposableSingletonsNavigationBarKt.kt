/*
 * Holds one mutable composable lambda that draws a NavigationBar inside
 * NavigationBarComposables.Container, using a NavigationBarSpec's items and selection callback.
 */
package skeleton.ui.components.navigationbar

import androidx.compose.runtime.Composable
import com.ralnenix.ogkit.ui.catalog.CatalogScope
import navbar.NavigationBarComposables

object ComposableSingletonsNavigationBarKt {
  @JvmField
  var lambda_1: @Composable CatalogScope.(NavigationBarSpec) -> Unit = {
    NavigationBarComposables.Container {
      NavigationBar(it.items, it.onItemSelected)
    }
  }
}
