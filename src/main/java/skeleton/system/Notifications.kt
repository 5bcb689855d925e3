package skeleton.system

/**
 * Declares only a status check and bulk cancellation.
 */
interface Notifications {
    fun areEnabled(): Boolean
    fun cancelAll()
}
