/*
 * Registers an ExtPermissions built on a do-nothing ActivityLifeCycle proxy, plus a listener that
 * records what it hears. It then feeds two permission results to a set-up MainActivity. A mixed
 * result must be heard as denied and an all-granted result as granted, in that order.
 */
package extension.main

import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import skeleton.main.Permissions
import skeleton.system.ActivityLifeCycle
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class ExtPermissionsTest {

    @Test
    fun permissionsAreGrantedOnlyWhenEveryResultIsGranted() {
        val heard = ArrayList<String>()
        // A dynamic proxy whose handler returns null for every call; a proxied method with a
        // primitive return type would throw on that null.
        val lifeCycle = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ActivityLifeCycle::class.java)) { _, _, _ -> null }
        loadKoinModules(module {
            single<Permissions> { ExtPermissions(lifeCycle as ActivityLifeCycle) }
            single<Permissions.Listener> {
                object : Permissions.Listener {
                    override fun onGranted() { heard += "granted" }
                    override fun onDenied() { heard += "denied" }
                }
            }
        })
        // The activity is built after the modules are loaded, so any lookup it makes finds the
        // replaced Permissions and listener.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val asked = arrayOf("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
        // Request 1: CAMERA granted, RECORD_AUDIO denied; one denial is enough for denied.
        activity.onRequestPermissionsResult(1, asked, intArrayOf(PERMISSION_GRANTED, PERMISSION_DENIED))
        // Request 2: both granted gives granted; the assertion does not look at the request codes.
        activity.onRequestPermissionsResult(2, asked, intArrayOf(PERMISSION_GRANTED, PERMISSION_GRANTED))
        // Exactly two events, in the order of the calls.
        assertEquals(listOf("denied", "granted"), heard)
    }
}
