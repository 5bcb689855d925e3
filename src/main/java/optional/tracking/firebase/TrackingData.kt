/*
 * Snapshot of one suggestions display; null fields suppress tracking.
 */
package optional.tracking.firebase

import extension.search.v3.Search3Result

data class TrackingData(val startInMs: Long? = null, val query: String? = "", val search3Result: Search3Result? = null)
