package dp

import android.os.Bundle

/** The `trackEvent` bridge event: {"name": …, "parameters": [{"type": …, "name": …, "value": …}, …]}. */
class GenericTrackEvent(val name: String, val parameters: List<EventParameter>?) {

    fun putParameters(bundle: Bundle) {
        parameters?.forEach { it.putInto(bundle) }
    }
}
