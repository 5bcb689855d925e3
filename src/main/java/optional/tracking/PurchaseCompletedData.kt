/*
 * A named list of purchase items, which @Keep shields from code shrinking.
 */
package optional.tracking

import androidx.annotation.Keep

@Keep
class PurchaseCompletedData : ArrayList<PurchaseCompletedItem>()
