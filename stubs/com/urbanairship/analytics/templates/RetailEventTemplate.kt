// Stand-in for the Airship SDK's retail event templates (see com/urbanairship/UAirship.kt).
package com.urbanairship.analytics.templates

import com.urbanairship.analytics.CustomEvent
import java.math.BigDecimal

/**
 * Keeps only the event name, the value and the transaction id for the CustomEvent it builds; the
 * SDK's template also takes item details.
 */
class RetailEventTemplate private constructor(private val eventName: String, private val value: BigDecimal?) {
    private var transactionId: String? = null

    fun setTransactionId(transactionId: String) = apply { this.transactionId = transactionId }

    fun createEvent() = CustomEvent(eventName, value, transactionId)

    companion object {
        @JvmStatic fun newAddedToCartTemplate() = RetailEventTemplate("added_to_cart", null)
        @JvmStatic fun newWishlistTemplate() = RetailEventTemplate("wishlist", null)
        @JvmStatic fun newPurchasedTemplate(value: BigDecimal) = RetailEventTemplate("purchased", value)
    }
}
