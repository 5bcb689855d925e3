// Stand-in for the Airship SDK's analytics (see com/urbanairship/UAirship.kt): events and screens are kept in memory.
package com.urbanairship.analytics

import java.math.BigDecimal

class Analytics {
    var isEnabled = true
        private set
    val events = mutableListOf<CustomEvent>()
    val screens = mutableListOf<String>()

    fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    fun addEvent(event: CustomEvent) {
        if (isEnabled) events.add(event)
    }

    fun trackScreen(screen: String?) {
        if (isEnabled && screen != null) screens.add(screen)
    }
}

class CustomEvent(val eventName: String, val eventValue: BigDecimal?, val transactionId: String?)
