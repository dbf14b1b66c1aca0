/*
 * Predicate over product groups that is true only when the group's id, resolved through
 * ProductGroups, is DEUTSCHLAND_TICKET; invoke lets the object be passed as a function.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import com.miravex.rmv30.data.models.products.ProductInfo
import com.miravex.rmv30.data.models.products.ProductGroups

object DeutschlandTicketFilter : (ProductInfo.Group) -> Boolean {
    fun isDeutschlandTicket(group: ProductInfo.Group): Boolean = ProductGroups.groupIdOfProductInfo(group) == ProductInfo.GroupId.DEUTSCHLAND_TICKET

    override fun invoke(p1: ProductInfo.Group): Boolean = isDeutschlandTicket(p1)
}
