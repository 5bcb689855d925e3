package com.ralnenix.ogkit.tracking.api

import events.TrackingEvent

/** Hands each event to every tracking service. */
class TrackingDealer(private val services: List<TrackingService>) {

    fun track(event: TrackingEvent) {
        services.forEach { it.track(event) }
    }
}
