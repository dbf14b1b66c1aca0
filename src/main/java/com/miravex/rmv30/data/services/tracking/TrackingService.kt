/*
 * Defines the tracking entry points, one overload for each kind of data: screen, event, cart
 * product, order and incoming link URI.
 */
package com.miravex.rmv30.data.services.tracking

import com.miravex.rmv30.data.models.tracking.TrackingEvent
import com.miravex.rmv30.data.models.tracking.TrackingOrder
import com.miravex.rmv30.data.models.tracking.TrackingProduct
import com.miravex.rmv30.data.models.tracking.TrackingScreen
import java.net.URI

interface TrackingService {
    fun track(screen: TrackingScreen)

    fun track(event: TrackingEvent)

    fun track(product: TrackingProduct)

    fun track(order: TrackingOrder)

    fun track(deeplink: URI)
}
