/*
 * Sets the string resource for a ticket's main call-to-action on a MediatorLiveData, from two
 * flags and the product group.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.products.ProductInfo
import com.miravex.rmv30.data.models.products.groupIdOfProductInfo
import talnolor.MediatorLiveData
import talnolor.QuadFunction

internal object TicketCtaSelector : QuadFunction<MediatorLiveData<Int>, Boolean, Boolean, ProductInfo.Group2, Unit> {
    fun apply(target: MediatorLiveData<Int>, isTransfer: Boolean, inspectable: Boolean, product: ProductInfo.Group2) {
        // Conditions are checked in order, so transfer overrides inspection and both override the
        // product group; otherwise a Deutschland ticket gets the restart-subscription text and any
        // other product gets the buy-again text.
        target.value = when {
            isTransfer -> R.string.transfer_ticket_device_cta
            inspectable -> R.string.inspect_view_cta
            (product.groupIdOfProductInfo()) == ProductInfo.GroupId.DEUTSCHLAND_TICKET -> R.string.restart_subscription_cta
            else -> R.string.buy_ticket_again_cta
        }
    }

    override fun invoke(p1: MediatorLiveData<Int>, p2: Boolean, p3: Boolean, p4: ProductInfo.Group2) = apply(p1, p2, p3, p4)
}
