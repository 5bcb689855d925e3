package skeleton.system

/**
 * Declares a status check, bulk cancellation and the way to the system settings.
 */
interface Notifications {
    fun areEnabled(): Boolean
    fun cancelAll()
    fun openSettings()
}
