package icons

import androidx.annotation.DrawableRes

/** The icon of a toolbar action: a drawable. */
data class ActionIcon(@DrawableRes val drawableId: Int)
