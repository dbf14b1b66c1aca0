package com.miravex.rmv30.ui.tickets

import com.miravex.rmv30.data.models.products.ProductInfo

/*
 * The GroupId of a purchased ticket's product group, UNKNOWN when the ticket has no group.
 */
internal fun ProductInfo.Group?.getTypedId(): ProductInfo.GroupId = ProductInfo.GroupId.fromId(this?.id)
