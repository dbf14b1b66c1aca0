/*
 * Implements every tracking call as an empty body, so callers can hold a TrackingService without
 * checks while nothing is recorded or sent.
 */
package com.miravex.rmv30.data.services.tracking

import com.miravex.rmv30.data.models.tracking.TrackingEvent
import com.miravex.rmv30.data.models.tracking.TrackingOrder
import com.miravex.rmv30.data.models.tracking.TrackingProduct
import com.miravex.rmv30.data.models.tracking.TrackingScreen
import java.net.URI

class NoOpTrackingService : TrackingService {

    override fun track(screen: TrackingScreen) {}

    override fun track(event: TrackingEvent) {}

    override fun track(product: TrackingProduct) {}

    override fun track(order: TrackingOrder) {}

    override fun track(deeplink: URI) {}
}
