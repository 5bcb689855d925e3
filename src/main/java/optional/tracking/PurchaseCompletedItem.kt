/*
 * Holds one purchased line item; every field is nullable and defaults to null, so any subset may
 * be set.
 */
package optional.tracking

import androidx.annotation.Keep

@Keep
data class PurchaseCompletedItem(
  val itemAmount: Double? = null,
  val itemQuantity: Int? = null,
  val currency: String? = null,
  val itemName: String? = null,
  val itemType: String? = null,
  val itemId: String? = null,
  val orderId: String? = null,
  val publisherId: String? = null
)
