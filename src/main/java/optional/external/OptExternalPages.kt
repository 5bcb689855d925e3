/*
 * Opens URLs outside the app, either through an in-app external web view or through a Custom Tabs
 * view intent. The intent carries a close icon, a session extra, the instant-apps flag, the
 * toolbar color and the share state. The CHROME and CUSTOM_CHOOSER modes first try to start it
 * through the Intents helper. Otherwise it picks a Custom Tabs browser, or leaves the choice to
 * the system. Caller-set blacklist and priority lists persist between calls and steer that choice.
 */
package optional.external

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.annotation.ColorInt
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION
import androidx.core.app.BundleCompat
import androidx.core.content.ContextCompat
import app.R
import skeleton.log.Log
import skeleton.system.ActivityLifeCycle
import skeleton.system.Intents
import skeleton.system.ResourceData

public class OptExternalPages internal constructor(
    private val resourceData: ResourceData,
    private val activityLifeCycle: ActivityLifeCycle,
    private val intents: Intents
) {

  /**
   * ACTIVITY uses the web view screen, CHROME and CUSTOM_CHOOSER try the Intents helper first, and
   * SYSTEM_CHOOSER and TABS go straight to package selection.
   */
  public enum class Mode {
    ACTIVITY, CHROME, CUSTOM_CHOOSER, SYSTEM_CHOOSER, TABS
  }


  /**
   * Both lists are shared by every openExternalUrl call, and the setters replace their whole
   * contents.
   */
  private val blacklist = mutableListOf<String>()
  private val priority = mutableListOf<String>()

  /**
   * An empty configured list falls back to the app's own package and its variants, e.g. com.x
   * gives com.x, com.x.beta and com.x.debug.
   */
  public fun blacklistFor(activity: Activity): List<String> =
      blacklist.ifEmpty {
        listOf(activity.packageName, "${activity.packageName}.beta", "${activity.packageName}.debug")
      }

  /**
   * Passing an empty list restores the default blacklist.
   */
  public fun setBlacklist(blacklist: List<String>) {
    this.blacklist.clear()
    this.blacklist += blacklist
  }

  public fun setPriority(priority: List<String>) {
    this.priority.clear()
    this.priority += priority
  }

  public fun openExternalUrl(url: String?, mode: Mode) {
    // The URL, possibly null, travels in a bundle, and no intent is built for this mode.
    if (mode == Mode.ACTIVITY) {
      val additional = Bundle()
      additional.putString("optional.external.URL", url)
      activityLifeCycle.startExternalWebView(additional)
      return
    }

    val intent = Intent(Intent.ACTION_VIEW)

    // get the toolbar_background color from for android
    @ColorInt val color: Int? = resourceData.getColor(R.color.toolbar_background) or (0xff shl 24)

    val activity = activityLifeCycle.currentActivity
    // Without a current activity nothing opens, in any mode except ACTIVITY.
    if (activity == null) {
      Log.d(null, "no activity for dispatching external page")
      return
    }

    // add custom back button
    val backArrow: Bitmap = resourceData.getBitmap(R.drawable.external_back)!!
    intent.putExtra(CustomTabsIntent.EXTRA_CLOSE_BUTTON_ICON, backArrow)

    // always set a session id
    if (!intent.hasExtra(CustomTabsIntent.EXTRA_SESSION)) {
      // A null binder still adds the EXTRA_SESSION key, and Custom Tabs needs that key to treat
      // the intent as a custom tab.
      val bundle = Bundle()
      BundleCompat.putBinder(bundle, CustomTabsIntent.EXTRA_SESSION, null)
      intent.putExtras(bundle)
    }

    // try to enable instant apps
    intent.putExtra(CustomTabsIntent.EXTRA_ENABLE_INSTANT_APPS, true)

    // set toolbar color
    val bundle = Bundle()
    if (color != null) {
      bundle.putInt(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, color)
    }
    intent.putExtras(bundle)
    intent.putExtra(CustomTabsIntent.EXTRA_SHARE_STATE, CustomTabsIntent.SHARE_STATE_DEFAULT)

    intent.data = Uri.parse(url)

    // If CHROME or CUSTOM_CHOOSER does not start the intent, control falls through to the package
    // selection below.
    if (mode == Mode.CHROME && intents.startIfHandled(intent)) return

    if (mode == Mode.CUSTOM_CHOOSER && intents.startInPreferredApp(intent, blacklistFor(activity), priority))
        return

    var preferredPackage: String? = null
    // A bare https URI lists every browser-capable activity, whatever the target URL is.
    val localLauncher = Intent(Intent.ACTION_VIEW, Uri.parse("https://"))

    // get list of browser supporting custom tabs
    val packageManager = activity.packageManager
    val launcherActivities = packageManager.queryIntentActivities(localLauncher, 0)
    val customTabsPackages = mutableListOf<String>()
    for (info in launcherActivities) {
      val serviceIntent = Intent()
      serviceIntent.setAction(ACTION_CUSTOM_TABS_CONNECTION)
      // check if this package also resolves the Custom Tabs service.
      serviceIntent.setPackage(info.activityInfo.packageName)
      // A package counts as a candidate only if it also resolves the Custom Tabs connection
      // service.
      val resolved = packageManager.resolveService(serviceIntent, 0)
      if (resolved != null) customTabsPackages.add(info.activityInfo.packageName)
    }

    // Removing blacklisted packages stops the app from choosing itself as the browser.
    customTabsPackages.removeAll(blacklistFor(activity))

    // Chrome channels win in the order stable, beta, dev, local, whatever their position in the
    // list, so [com.chrome.dev, com.android.chrome] picks stable. With several unknown browsers,
    // preferredPackage stays null.
    if (customTabsPackages.isNotEmpty()) {
      if (customTabsPackages.contains(STABLE_PACKAGE)) {
        preferredPackage = STABLE_PACKAGE
      } else if (customTabsPackages.contains(BETA_PACKAGE)) {
        preferredPackage = BETA_PACKAGE
      } else if (customTabsPackages.contains(DEV_PACKAGE)) {
        preferredPackage = DEV_PACKAGE
      } else if (customTabsPackages.contains(LOCAL_PACKAGE)) {
        preferredPackage = LOCAL_PACKAGE
      } else if (customTabsPackages.size == 1) {
        preferredPackage = customTabsPackages[0]
      }
    }

    // If no package is set, the intent stays implicit and Android resolves it or shows its own
    // chooser.
    preferredPackage?.let(intent::setPackage)
    intent.data = Uri.parse(url)
    ContextCompat.startActivity(activity, intent, null)
  }

  /**
   * These are the Chrome package names the selection in openExternalUrl checks against.
   */
  public companion object {
    private const val LOCAL_PACKAGE = "com.google.android.apps.chrome"
    private const val STABLE_PACKAGE = "com.android.chrome"
    private const val BETA_PACKAGE = "com.chrome.beta"
    private const val DEV_PACKAGE = "com.chrome.dev"
  }
}
