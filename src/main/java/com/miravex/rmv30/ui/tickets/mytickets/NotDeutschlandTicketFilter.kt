/*
 * Complement of DeutschlandTicketFilter: true for every product group whose resolved id is
 * anything other than DEUTSCHLAND_TICKET, usable directly as a function.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import com.miravex.rmv30.data.models.products.ProductInfo
import com.miravex.rmv30.data.models.products.ProductGroups

object NotDeutschlandTicketFilter : (ProductInfo.Group) -> Boolean {
    fun isNotDeutschlandTicket(group: ProductInfo.Group): Boolean = ProductGroups.groupIdOfProductInfo(group) != ProductInfo.GroupId.DEUTSCHLAND_TICKET

    override fun invoke(p1: ProductInfo.Group): Boolean = isNotDeutschlandTicket(p1)
}
