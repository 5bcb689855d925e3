/*
 * One banner state with an optional id, link URL and image URL, both parcelable and serializable.
 */
package skeleton.navigation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ApiBannerState(
  val id: String? = null,
  val url: String? = null,
  val imageUrl: String? = null,
) : Parcelable
