/*
 * An icon source given by a drawable resource id.
 */
package skeleton.navigation

import androidx.annotation.DrawableRes

data class ResIconSource(@DrawableRes val resId: Int) : IconSource()
