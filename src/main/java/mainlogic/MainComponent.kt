package mainlogic

import skeleton.di.Component
import skeleton.log.Log

/**
 * The main screen's component: marks its start and release in the log.
 */
class MainComponent : Component {
    override fun inject() {
        Log.debug("main component created")
    }

    override fun release() {
        Log.debug("main component released")
    }
}
