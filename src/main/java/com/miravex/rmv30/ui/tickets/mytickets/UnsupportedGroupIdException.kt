/*
 * Signals a product whose GroupId is not handled, putting the product name, group id and ticket id
 * into its message.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import com.miravex.rmv30.data.models.products.ProductInfo

class UnsupportedGroupIdException(
    productName: String,
    groupId: ProductInfo.GroupId,
    ticketId: String
) : IllegalArgumentException(
    "Unsupported GroupId $groupId, for Product $productName, with ticketId $ticketId"
)
