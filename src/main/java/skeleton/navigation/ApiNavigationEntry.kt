/*
 * Sealed base of navigation entries: every subclass must supply these five nullable fields and be
 * parcelable.
 */
package skeleton.navigation

import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
sealed class ApiNavigationEntry : Parcelable {
  abstract val id: String?

  abstract val type: String?

  abstract val label: String?

  abstract val icon: ApiNavigationImage?

  abstract val displayType: DisplayMode?
}
