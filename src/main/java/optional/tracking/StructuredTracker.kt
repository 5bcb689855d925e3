/*
 * Declares a tracker for one event type, bounded by OptTracking.StructuredEvent.
 */
package optional.tracking

interface StructuredTracker<Event : OptTracking.StructuredEvent> {
  fun track(event: Event)
}
