/*
 * Empty NavigationData subtype; @Keep stops code shrinking from removing it.
 */
package extension.navigation

import androidx.annotation.Keep

@Keep
public class AssortmentNavigationData : NavigationData()
