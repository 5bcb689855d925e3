/*
 * Pairs a net value string with its purchased items, empty by default.
 */
package optional.tracking

import androidx.annotation.Keep

@Keep
data class PurchaseCompletedNetData(
  val netValue: String? = null,
  val items: List<PurchaseCompletedItem> = emptyList()
)
