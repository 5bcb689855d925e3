package mainlogic

import skeleton.di.Component
import skeleton.log.Log

/**
 * The main screen's component: marks its start and release in the log.
 */
class MainComponent : Component {
    override fun inject() {
        Log.g("main component created")
    }

    override fun release() {
        Log.g("main component released")
    }
}
