/*
 * Maps an optional product to the customer group of its passenger type, usable directly as a
 * function.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import com.miravex.rmv30.data.models.CustomerGroup
import com.miravex.rmv30.data.models.products.ProductInfo

object PassengerGroupMapper : (ProductInfo.Product?) -> CustomerGroup {
    fun toCustomerGroup(product: ProductInfo.Product?): CustomerGroup {
        // A null product or a null passenger type both fall back to ADULTS, so a group is always
        // returned.
        return product?.passengerType?.asCustomerGroup() ?: CustomerGroup.ADULTS
    }

    override fun invoke(p1: ProductInfo.Product?): CustomerGroup {
        return toCustomerGroup(p1)
    }
}
