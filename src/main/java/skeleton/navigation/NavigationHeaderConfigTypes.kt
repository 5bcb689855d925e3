/*
 * Reads the header modes for the logged-in and logged-out states from string resources and turns
 * them into enum values. Each getter accepts "plain" or its own button value; any other string
 * falls back to the button mode and writes a debug log.
 */
package skeleton.navigation

import app.R
import skeleton.log.Log
import skeleton.system.ResourceData

class NavigationHeaderConfigTypes(
    private val resourceData: ResourceData,
) {

    fun getLoggedInViewMode(): NavigationHeaderLoggedInViewMode {
        val modeStr = resourceData.getString(R.string.navigation_header_logged_in_view_mode)
        // The resource is read again on every call; nothing is cached here.
        return when (modeStr) {
            "plain" -> NavigationHeaderLoggedInViewMode.PLAIN
            "logout_button" -> NavigationHeaderLoggedInViewMode.LOGOUT_BUTTON
            else -> NavigationHeaderLoggedInViewMode.LOGOUT_BUTTON.also { resultMode ->
                Log.d(message = "Not supported mode: $resultMode, defaulting to logout button")
            }
        }
    }

    fun getLoggedOutViewMode(): NavigationHeaderLoggedOutViewMode {
        val modeStr = resourceData.getString(R.string.navigation_header_logged_out_view_mode)
        return when (modeStr) {
            "plain" -> NavigationHeaderLoggedOutViewMode.PLAIN
            "login_button" -> NavigationHeaderLoggedOutViewMode.LOGIN_BUTTON
            else -> NavigationHeaderLoggedOutViewMode.LOGIN_BUTTON.also { resultMode ->
                Log.d(message = "Not supported mode: $resultMode, defaulting to login button")
            }
        }
    }
}
