package com.ralnenix.ogkit.tracking.api

import events.TrackingEvent

/** A tracking backend. */
interface TrackingService {
    fun track(event: TrackingEvent)
}
