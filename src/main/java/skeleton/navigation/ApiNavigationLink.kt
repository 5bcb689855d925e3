package skeleton.navigation

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An entry that opens url when chosen.
 */
@Parcelize
@Serializable
data class ApiNavigationLink(
  override val id: String? = null,
  @SerialName("_type") override val type: String? = null,
  override val label: String? = null,
  override val icon: ApiNavigationImage? = null,
  val url: String? = null,
  override val displayType: DisplayMode? = null,
) : ApiNavigationEntry()
