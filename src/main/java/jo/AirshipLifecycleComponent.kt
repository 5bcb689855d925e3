package jo

import com.urbanairship.UAirship
import skeleton.di.Component

/** Gives up the deep-link listener when the app's components are released. */
class AirshipLifecycleComponent : Component {

    override fun inject() = Unit

    override fun release() {
        UAirship.shared { it.setDeepLinkListener(null) }
    }
}
