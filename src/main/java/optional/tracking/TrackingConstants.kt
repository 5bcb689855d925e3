/*
 * Collects string keys: five service names and four tracking-state keys, with no state key for the
 * search history service.
 */
package optional.tracking

object TrackingConstants {
  const val ADJUST_SERVICE = "adjust"
  const val ACCENGAGE_SERVICE = "accengage"
  const val AIRSHIP_SERVICE = "airship"
  const val FIREBASE_SERVICE = "firebase"
  const val SEARCH_HISTORY_SERVICE = "searchHistory"

  const val ADJUST_TRACKING_STATE = "key_adjust_tracking_state"
  const val AIRSHIP_TRACKING_STATE = "key_airship_tracking_state"
  const val FIREBASE_TRACKING_STATE = "key_firebase_tracking_state"
  const val ACCENGAGE_TRACKING_STATE = "key_accengage_tracking_state"
}
