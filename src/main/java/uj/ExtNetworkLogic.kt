package uj

import skeleton.di.PostCreate
import skeleton.network.Connectivity
import skeleton.network.NetworkChangeReceiver
import skeleton.ui.ErrorLogic

/**
 * Shows the connection error while the device is offline (from the start on) and clears it when
 * the connection is back.
 */
class ExtNetworkLogic(private val connectivity: Connectivity, private val errorLogic: ErrorLogic) :
    PostCreate, NetworkChangeReceiver.Listener {

    override fun onPostCreate() {
        onConnectivityChanged(connectivity.isConnected)
    }

    override fun onConnectivityChanged(connected: Boolean) {
        if (!connected) {
            errorLogic.setErrorType(ErrorLogic.ErrorType.NO_CONNECTION)
        } else if (errorLogic.getErrorType() == ErrorLogic.ErrorType.NO_CONNECTION) {
            errorLogic.clearError()
        }
    }
}
