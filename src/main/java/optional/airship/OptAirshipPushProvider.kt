/*
 * Keeps the Airship channel id as the push device id and switches push on or off through Airship's
 * privacy manager and user notification setting. The Component inject step registers for channel
 * callbacks and reads the current id. Creation and update callbacks then overwrite it, and release
 * unregisters. Enabling is guarded by a local flag so repeated calls do nothing, while disabling
 * always runs.
 */
package optional.airship

import com.urbanairship.PrivacyManager
import com.urbanairship.UAirship
import com.urbanairship.channel.AirshipChannelListener
import optional.push.OptPushManager
import skeleton.di.Component

class OptAirshipPushProvider : Component, OptPushManager.PushProvider, AirshipChannelListener {
    private var pushDeviceId: String? = null
    private var enabled = false

    override val name
        get() = pushDeviceId.orEmpty()

    val channelId: String?
        get() = pushDeviceId

    override fun disable() {
        // Has no early return, unlike enable, so each call sends the disable calls to Airship
        // again.
        enabled = false
        UAirship.shared {
            it.privacyManager.disable(PrivacyManager.FEATURE_PUSH)
            it.pushManager.setUserNotificationsEnabled(false)
        }
    }

    override fun enable() {
        // A second enable without a disable in between skips the Airship calls.
        if (enabled) {
            return
        }

        enabled = true
        UAirship.shared {
            it.privacyManager.enable(PrivacyManager.FEATURE_PUSH)
            it.pushManager.setUserNotificationsEnabled(true)
        }
    }

    override fun onChannelCreated(channelId: String) {
        pushDeviceId = channelId
    }

    override fun inject() {
        // register for channel updates and take over the current channel id
        UAirship.shared {
            it.channel.addChannelListener(this)
            // Reading the id here covers a channel that already existed before the listener was
            // added. The value can still be null if Airship has no channel yet.
            pushDeviceId = it.channel.id
        }
    }

    override fun onChannelUpdated(channelId: String) {
        pushDeviceId = channelId
    }

    override fun release() {
        // stop receiving channel updates
        UAirship.shared {
            it.channel.removeChannelListener(this)
        }
    }

    val isEnabled: Boolean get() {
        // Reports the flag set by enable and disable, not a value read back from Airship.
        return enabled
    }
}
