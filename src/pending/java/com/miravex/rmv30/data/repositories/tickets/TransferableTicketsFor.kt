/*
 * Lists one device's tickets that can be transferred. It fetches tickets in the given fetch
 * states, then keeps those whose product group is transferable and that are neither canceled nor
 * expired.
 */
package com.miravex.rmv30.data.repositories.tickets

import com.miravex.rmv30.data.models.products.ProductInfo
import com.miravex.rmv30.data.models.products.getGroupId
import com.miravex.rmv30.util.getOrThrow
import java.util.Date

internal suspend fun TicketsRepository.transferableTicketsFor(
    accountId: Int, deviceId: String, now: Long,
    productInfo: ProductInfo
) = ticketService.tickets(
    6, accountId, deviceId,
    fetchState = "ORDERED,FETCHED,NOTIFIED,INVOICED,CREDITED",
    activationTimestamp = now,
).getOrThrow().content.filter { ticket ->
    val groupTransferable = productsRepository.isGroupTransferable(
        productInfo[ticket.extraData.product.productId].getGroupId()
    )
    // A ticket whose validity ends exactly now still counts as valid.
    val valid = !ticket.canceled && ticket.extraData.validity.validityEnd >= Date()
    groupTransferable && valid
}
