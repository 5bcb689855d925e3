package extension.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import skeleton.di.Component
import skeleton.util.getAllLazyListeners
import skeleton.network.Connectivity
import skeleton.network.NetworkChangeReceiver
import skeleton.system.AppLifeCycle
import skeleton.util.Listeners

/**
 * BroadcastReceiver which listens for network changes and notifies all NetworkChangeListeners.
 * Also registers an AppLifeCycle.Listener, to ignore network changes while the app is not in foreground.
 *
 * Note: this implementation halts responding to changes in network state
 * when the app transits to background. When the app comes to foreground again,
 * it goes by the current state of the network and pretends that nothing has happened in between.
 */
class AndroidNetworkChangeReceiver(
  private val context: Context,
  private val connectivity: Connectivity,
  private val appLifeCycle: AppLifeCycle
) : BroadcastReceiver(), Component, AppLifeCycle.Listener, NetworkChangeReceiver {

  /**
   * Starts false, which assumes the component is injected while the app is in the foreground.
   */
  private var appIsInBackground = false

  /**
   * The last state sent to listeners. Notifications fire only when a new reading differs from it.
   */
  private var networkWasAvailable = false

  private val listeners: Listeners<NetworkChangeReceiver.Listener> by getAllLazyListeners()

  override fun onChanged(event: AppLifeCycle.Event) {
    when (event) {

      AppLifeCycle.Event.APP_SHIFTS_INTO_FOREGROUND -> {

        // This is cleared before the check below, so on this event only the availability
        // comparison decides.
        appIsInBackground = false

        // update network status changes also on transit to foreground
        val isNetworkAvailable = connectivity.isConnected
        // Changes made while in background were never recorded. Only the net difference since
        // going to background is reported, so a drop and recovery in between produces no
        // notification.
        if (!appIsInBackground && networkWasAvailable != isNetworkAvailable) {
          networkWasAvailable = isNetworkAvailable
          listeners.notifyAll(
            { it.onConnectivityChanged(isNetworkAvailable) }
          )
        }
      }

      AppLifeCycle.Event.APP_SHIFTS_INTO_BACKGROUND -> {
        appIsInBackground = true
      }

      else -> Unit
    }
  }

  override fun add(listener: NetworkChangeReceiver.Listener) {
    listeners.add(listener)
  }

  override fun inject() {
    // Seeded before registering, so a first broadcast that repeats the current state does not
    // notify listeners.
    networkWasAvailable = connectivity.isConnected
    context.registerReceiver(this, INTENT_FILTER)
    appLifeCycle.add(this)
  }

  override fun release() {
    // Undoes inject in reverse order.
    appLifeCycle.remove(this)
    context.unregisterReceiver(this)
  }

  @Suppress("DEPRECATION")
  override fun onReceive(context: Context, intent: Intent) {

    // ignore broadcasts other than connectivity changes
    if (ConnectivityManager.CONNECTIVITY_ACTION != intent.action)
      return

    // A missing extra reads as false, so the network counts as available.
    val isNetworkAvailable = !intent
      .getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)

    // In background the stored state is left unchanged, so the foreground event still compares
    // against the last reported value.
    if (!appIsInBackground && networkWasAvailable != isNetworkAvailable) {
      networkWasAvailable = isNetworkAvailable
      listeners.notifyAll(
        { it.onConnectivityChanged(isNetworkAvailable) }
      )
    }
  }

  override fun remove(listener: NetworkChangeReceiver.Listener) {
    listeners.remove(listener)
  }

  companion object {

    /**
     * Matches connectivity change broadcasts.
     */
    @Suppress("DEPRECATION")
    private val INTENT_FILTER =
      IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
  }

}
