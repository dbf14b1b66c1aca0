package com.miravex.rmv30.ui.tickets

import com.miravex.rmv30.data.models.products.ProductInfo

/*
 * Written from its callers in SharedTicketsAdapter (declared nowhere in the first commit): the GroupId of a
 * purchased ticket's product group, UNKNOWN when the ticket has no group.
 */
internal fun ProductInfo.Group?.getTypedId(): ProductInfo.GroupId = ProductInfo.GroupId.fromId(this?.id)
