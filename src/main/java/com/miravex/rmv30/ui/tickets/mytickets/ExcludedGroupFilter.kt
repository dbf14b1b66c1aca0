/*
 * Predicate over product groups that passes a group only when its id, resolved through
 * ProductGroups, is none of HESSEN, NINE_EURO or DEUTSCHLAND_TICKET.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import com.miravex.rmv30.data.models.products.ProductInfo
import com.miravex.rmv30.data.models.products.ProductGroups

object ExcludedGroupFilter : (ProductInfo.Group) -> Boolean {
    fun isExcludedGroup(group: ProductInfo.Group): Boolean {
        // Because of the negation, any id outside these three yields true, and each of the three
        // yields false.
        return !setOf(
            ProductInfo.GroupId.HESSEN, ProductInfo.GroupId.NINE_EURO, ProductInfo.GroupId.DEUTSCHLAND_TICKET
        ).contains(ProductGroups.groupIdOfProductInfo(group))
    }

    override fun invoke(p1: ProductInfo.Group): Boolean {
        return isExcludedGroup(p1)
    }
}
