/*
 * Forwards the Play Store install referrer string to every OptTracking listener through onLabel,
 * but only while the first-launch storage flag is unset. inject builds the client and starts the
 * connection with this object as the state listener. The library then calls
 * onInstallReferrerSetupFinished, which reads the referrer on OK and closes the connection.
 */
package optional.tracking

import android.content.Context
import android.os.RemoteException
import skeleton.log.Log
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import skeleton.di.Component
import skeleton.system.Storage

/** Reads the Play Store install referrer on first launch and passes it on to the tracking listeners.
 */
class HandleReferrer(private val context: Context, private val storage: Storage, private val tracking: OptTracking) : Component,
    InstallReferrerStateListener {

	/**
	 * Assigned only in inject, so the callbacks rely on startConnection having run there first.
	 */
	private lateinit var referrerClient: InstallReferrerClient


	override fun inject() {
		// This class reads the flag but never sets it, so the referrer is fetched on every launch
		// while the flag stays false.
		if (!storage.getBoolean("skeleton.main.SEEN_FIRST_LAUNCH", false)) {
			referrerClient = InstallReferrerClient.newBuilder(context).build()
			referrerClient.startConnection(this)
		}
	}


	override fun release() {
	}


	override fun onInstallReferrerServiceDisconnected() {
		Log.d(null, "Disconnected")
	}


	override fun onInstallReferrerSetupFinished(responseCode: Int) {
		when (responseCode) {
			InstallReferrerClient.InstallReferrerResponse.OK -> {
				Log.d(null, "Connection established.")
				try {
					val refer = referrerClient.installReferrer.installReferrer
					tracking.listeners.notifyAll { it.onLabel(refer) }

				} catch (exception: RemoteException) {
					Log.warn(exception)
				} finally {
					// Runs after both success and a RemoteException, so the connection is closed
					// once the referrer has been tried.
					referrerClient.endConnection()
				}
			}
			InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> // API not available on the current Play Store app.
				Log.w("API not available on the current Play Store app.")
			InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> // Connection couldn't be established.
				Log.w("Connection couldn't be established.")
		}
	}
}
