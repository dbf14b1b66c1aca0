/*
 * On each product click, wraps the Product in a tracking event and sends it to the fragment's
 * tracker.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import com.miravex.rmv30.data.models.products.Product
import com.miravex.rmv30.data.models.tracking.TrackingProduct as ProductClickEvent
import kotlin.jvm.internal.Lambda

class ProductClickHandler(val fragment: BuyTicketFragment) : Lambda<Unit>(1), (Product) -> Unit {
    override fun invoke(p1: Product) {
        fragment.tracker.track(ProductClickEvent(p1))
    }
}
