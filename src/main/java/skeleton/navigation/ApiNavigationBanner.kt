/*
 * A banner navigation entry that adds an optional list of banner states to the fields shared by
 * all entries.
 */
package skeleton.navigation

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ApiNavigationBanner(
  override val id: String? = null,
  @SerialName("_type") override val type: String? = null,
  override val label: String? = null,
  override val icon: ApiNavigationImage? = null,
  val states: List<ApiBannerState>? = null,
  override val displayType: DisplayMode? = null,
) : ApiNavigationEntry()
