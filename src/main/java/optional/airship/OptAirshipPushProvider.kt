package optional.airship

import com.urbanairship.UAirship
import optional.push.OptPushManager
import skeleton.di.Component
import yh.f_2

class OptAirshipPushProvider : Component, OptPushManager.PushProvider, f_2 {
    /**
     * Stays null until inject or a channel callback supplies an id.
     */
    private var pushDeviceId: String? = null
    private var enabled = false

    override val name
        get() = pushDeviceId

    override fun disable() {
        UAirship.shared {
            it.s.c(4)
            it.i.q(false)
            enabled = false
        }
    }

    override fun enable() {
        // The flag is set before the callback, so repeated calls before Airship is ready queue
        // only one enable.
        if (enabled) {
            return
        }

        enabled = true
        UAirship.shared {
            it.i.q(true)
        }
    }

    override fun d(channelId: String) {
        pushDeviceId = channelId
    }

    override fun inject() {
        // register for channel updates and take over the current channel id
        UAirship.shared {
            it.j.j.add(this)
            pushDeviceId = it.j.l()
        }
    }

    override fun f(channelId: String) {
        pushDeviceId = channelId
    }

    override fun release() {
        // nothing to release
    }

    fun isEnabled(): Boolean {
        return enabled
    }
}
