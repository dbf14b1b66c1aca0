package com.miravex.rmv30.ui.tickets.mytickets

import com.miravex.rmv30.data.models.products.ProductInfo
import com.miravex.rmv30.data.models.products.groupIdOfProductInfo

object DeutschlandTicketFilter : (ProductInfo.Group2) -> Boolean {
    /**
     * True only for the Deutschland-Ticket group id. NotDeutschlandTicketFilter is its negation.
     */
    fun isDeutschlandTicket(group: ProductInfo.Group2): Boolean = group.groupIdOfProductInfo() == ProductInfo.GroupId.DEUTSCHLAND_TICKET

    override fun invoke(p1: ProductInfo.Group2): Boolean = isDeutschlandTicket(p1)
}
