/*
 * Reports whether the device's active network can reach the internet.
 */
package networking

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import skeleton.network.Connectivity

/**
 * Connected when the active network reaches the internet.
 */
class AndroidConnectivity(private val context: Context) : Connectivity {

    override fun isConnected(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Returns false when there is no active network or it has no capabilities.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        // This only checks that the network offers internet, not that it has been validated.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
