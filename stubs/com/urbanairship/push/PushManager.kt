// Stand-in for the Airship SDK's push manager (see com/urbanairship/UAirship.kt).
package com.urbanairship.push

class PushManager {
    var userNotificationsEnabled = false
        private set

    fun setUserNotificationsEnabled(enabled: Boolean) {
        userNotificationsEnabled = enabled
    }
}
