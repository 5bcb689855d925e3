/*
 * Refreshes the account screen when the connection returns, but only while the reported error is
 * the missing connection and the account screen is the top fragment.
 */
package accountservice

import extension.account.AccountServiceFragment
import extension.account.AccountServiceLogic
import skeleton.main.FragmentLogic
import skeleton.network.NetworkChangeReceiver
import skeleton.ui.ErrorLogic

/**
 * Once the connection is back, an account screen that shows the connection error is refreshed.
 */
class AccountNetworkListener(
    private val errorLogic: ErrorLogic,
    private val accountServiceLogic: AccountServiceLogic,
    private val fragmentLogic: FragmentLogic,
) : NetworkChangeReceiver.Listener {

    override fun onConnectivityChanged(connected: Boolean) {
        // All three must hold; a reconnect with another error type, or on another screen, does
        // nothing.
        if (connected && errorLogic.getErrorType() == ErrorLogic.ErrorType.NO_CONNECTION &&
            fragmentLogic.findTopFragment() is AccountServiceFragment) {
            accountServiceLogic.requestRefresh()
        }
    }
}
