package com.miravex.rmv30.ui.tickets.mytickets

import com.miravex.rmv30.data.models.products.ProductInfo
import com.miravex.rmv30.data.models.products.groupIdOfProductInfo

object ExcludedGroupFilter : (ProductInfo.Group2) -> Boolean {
    /**
     * True for any group whose id is none of Hessen, nine-euro or Deutschland-Ticket. Those three
     * give false.
     */
    fun isExcludedGroup(group: ProductInfo.Group2): Boolean {
        return !setOf(
            ProductInfo.GroupId.HESSEN, ProductInfo.GroupId.NINE_EURO, ProductInfo.GroupId.DEUTSCHLAND_TICKET
        ).contains(group.groupIdOfProductInfo())
    }

    override fun invoke(p1: ProductInfo.Group2): Boolean {
        return isExcludedGroup(p1)
    }
}
