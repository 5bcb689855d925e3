/*
 * Carries a navigation bar's entries and Int-taking selection callback as a ComposeSpec; its
 * modifier stays private.
 */
package skeleton.ui.components.navigationbar

import androidx.compose.ui.Modifier
import com.ralnenix.ogkit.bottomNavigation.navigation.BottomNavigationViewEntry
import spec.ComposeSpec

class NavigationBarSpec(
  private val modifier: Modifier,
  val items: List<BottomNavigationViewEntry>,
  val onItemSelected: (Int) -> Unit,
) : ComposeSpec
