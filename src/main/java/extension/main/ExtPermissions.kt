/*
 * Turns a permission request result into a single granted or denied call on every permission
 * listener. The listener set is built lazily from every Listener bound in the Koin global context,
 * with duplicates removed. Later add and remove calls change that same set.
 */
package extension.main

import android.content.pm.PackageManager
import org.koin.core.context.GlobalContext
import skeleton.main.Permissions
import skeleton.main.Permissions.Listener
import skeleton.system.ActivityLifeCycle
import skeleton.util.Listeners

/**
 * Dispatches permission request results to the permission listeners.
 */
class ExtPermissions(private var activityLifeCycle: ActivityLifeCycle) : Permissions {

    private val listeners by lazy {
        // This lookup runs on first use, so Koin must be started before any add, remove or result
        // call.
        val all = GlobalContext.get().getAll<Listener>().distinct()
        Listeners(Permissions::class.java, all.toTypedArray())
    }

    /**
     * Notifies the listeners: granted when every grant result is granted, otherwise denied.
     */
    override fun onRequestPermissionsResult(permissions: Array<String>?, grantResults: IntArray?) {
        // A null or empty permissions array or result array notifies nobody.
        if (permissions?.isNotEmpty() == true && grantResults?.isNotEmpty() == true) {
            // One denied entry among several makes the whole request count as denied.
            val granted = grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            listeners.notifyAll { if (granted) it.onGranted() else it.onDenied() }
        }
    }

    override fun add(listener: Listener) {
        listeners.add(listener)
    }

    override fun remove(listener: Listener) {
        listeners.remove(listener)
    }
}
