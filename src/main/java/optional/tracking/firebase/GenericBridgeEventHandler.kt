/*
 * Turns bridge events keyed "trackevent" or "track_event" (any case) into Firebase events. The
 * value string is parsed into a GenericTrackEvent by a Gson instance that uses
 * EventParameterDeserializer for EventParameter fields. Parse failures are logged and dropped.
 * While tracking is enabled, putParameters writes the event's parameters into a fresh Bundle,
 * which is logged under the event's name.
 */
package optional.tracking.firebase

import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dp.EventParameter
import dp.GenericTrackEvent
import skeleton.log.Log
import skeleton.shop.ShopEvents

class GenericBridgeEventHandler(
    private val eventParameterDeserializer: EventParameterDeserializer,
    private val firebaseTracking: FirebaseTracking
) : ShopEvents.BridgeEventListener {
    private val keys = listOf("trackevent", "track_event")
    /*
    {
     "type": "DOUBLE", "name": "test_number", "value": 5.1
    }
     * {
    "type": "LONG", "name": "test_number_2", "value": 42
                   }
     * {
    "type": "STRING", "name": "purchase_sku", "value": "sku-test"
                   }
     * {
    "type": "BOOLEAN", "name": "prime_member", "value": false
                   }
    https://firebase.google.com/docs/reference/android/com/google/firebase/analytics/FirebaseAnalytics.Param
     */
    private val gson: Gson by lazy {
        // The Gson instance is built once, on the first accepted bridge event.
        val gsonBuilder = GsonBuilder()
        gsonBuilder.registerTypeAdapter(
            EventParameter::class
                .java,
            eventParameterDeserializer
        )
        gsonBuilder.create()
    }

    override fun onBridgeEvent(origin: String?, key: String?, value: String?) {
        // A null key lower-cases to null, which is not in keys, so it returns; "Track_Event"
        // becomes "track_event" and passes.
        if (key?.lowercase() !in keys ||
            value == null ||
            value.isBlank()
        ) {
            return
        }
        val genericTrackEvent =
            try {
                gson.fromJson(
                    value,
                    GenericTrackEvent::class
                        .java
                )
            } catch (e: Exception) {
                Log.d(
                    e,
                    "Failed to parse value into a GenericTrackEvent: $value "
                )
                // This returns from onBridgeEvent itself, skipping logging for malformed payloads.
                return
            }

        // The enabled check comes after parsing, so malformed payloads are still logged while
        // tracking is off.
        if (firebaseTracking.isTrackingEnabled()) {
            val m = Bundle()
            genericTrackEvent.putParameters(m)
            firebaseTracking.firebaseAnalytics.logEvent(genericTrackEvent.name, m)
        }
    }
}
