package optional.rating

import main.MainActivity
import skeleton.main.MainLifeCycle

/**
 * Counts each start of the main screen as an app start for the rating.
 */
class RatingStartCounter(private val ratingLogic: OptRatingLogic) : MainLifeCycle.Listener {
    override fun onLifeCycleEvent(activity: MainActivity, event: MainLifeCycle.Event, vararg args: Any?) {
        if (event == MainLifeCycle.Event.ON_CREATE) ratingLogic.onAppStart()
    }
}
