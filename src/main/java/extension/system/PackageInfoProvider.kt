package extension.system

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import skeleton.log.Log
import skeleton.system.ActivityLifeCycle
import skeleton.system.Intents

/**
 * Starts intents and answers what the installed packages can do.
 */
class PackageInfoProvider(
    private val context: Context,
    private val activityLifeCycle: ActivityLifeCycle,
    private val intentFiltering: IntentFiltering
) : Intents {

    override fun clearTasks() {
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).appTasks.forEach { it.finishAndRemoveTask() }
    }

    /**
     * Opens the store page of [applicationId], in the store app if one is installed, else on the
     * web.
     */
    override fun openStore(applicationId: String, referrer: String?) {
        val query = "id=$applicationId" + (referrer?.let { "&referrer=" + Uri.encode(it) } ?: "")
        if (!launch("market://details?$query")) {
            launch("https://play.google.com/store/apps/details?$query")
        }
    }

    /**
     * Starts [intent] in the first target outside [blacklist], preferring the packages in
     * [priority]; false when there is none.
     */
    override fun startInPreferredApp(intent: Intent, blacklist: List<String>, priority: List<String>): Boolean {
        val target = intentFiltering.filter(intent, blacklist, priority).firstOrNull() ?: return false
        intent.setPackage(target.activityInfo.packageName)
        startIntent(intent)
        return true
    }

    override fun startIntent(intent: Intent) = activityLifeCycle.startActivity(intent)

    override fun isPackageInstalled(packageName: String) = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    override fun hasPermission(permission: String) =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Starts [intent] when another app takes it; false when none does.
     */
    override fun startIfHandled(intent: Intent): Boolean {
        if (intentFiltering.filter(intent).isEmpty()) return false
        startIntent(intent)
        return true
    }

    /**
     * Views [url] in another app; false when no app takes it.
     */
    override fun launch(url: String): Boolean {
        Log.debug("launching %s", url)
        return startIfHandled(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
