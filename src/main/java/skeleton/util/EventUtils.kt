/*
 * Holds private event name constants in camelCase and snake_case forms, which only this object can
 * read.
 */
package skeleton.util

object EventUtils {

    private const val PURCHASECOMPLETED = "purchaseCompleted"
    private const val PURCHASECOMPLETEDNET = "purchaseCompletedNet"

    private const val PURCHASE_COMPLETED = "purchase_completed"
    private const val PURCHASE_COMPLETED_NET = "purchase_completed_net"

}
