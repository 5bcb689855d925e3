/*
 * Fans each screen view out to every tracker in the injected SortedSet, in that set's iteration
 * order; add and remove change the same set instance the constructor received.
 */
package optional.tracking

import skeleton.util.SortedSet

class TrackScreenLogic(private val screenTrackers: SortedSet<ScreenTracker>) {

  /**
   * params may be null and is passed unchanged to each tracker.
   */
  fun trackScreen(screenName: String, params: Map<String, Any>?) {
    for (screenTracker in screenTrackers) {
      screenTracker.trackScreen(screenName, params)
    }
  }

  fun add(screenTracker: ScreenTracker) {
    screenTrackers.add(screenTracker)
  }

  fun remove(screenTracker: ScreenTracker) {
    screenTrackers.remove(screenTracker)
  }

  interface ScreenTracker {
    fun trackScreen(screenName: String, params: Map<String, Any>?)
  }
}
