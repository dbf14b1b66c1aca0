package com.miravex.rmv30.ui.tickets.mytickets

import com.miravex.rmv30.data.models.products.ProductInfo
import com.miravex.rmv30.data.models.products.groupIdOfProductInfo

object NotDeutschlandTicketFilter : (ProductInfo.Group2) -> Boolean {
    /**
     * Exact negation of DeutschlandTicketFilter, so both must compare the same group id.
     */
    fun isNotDeutschlandTicket(group: ProductInfo.Group2): Boolean = group.groupIdOfProductInfo() != ProductInfo.GroupId.DEUTSCHLAND_TICKET

    override fun invoke(p1: ProductInfo.Group2): Boolean = isNotDeutschlandTicket(p1)
}
