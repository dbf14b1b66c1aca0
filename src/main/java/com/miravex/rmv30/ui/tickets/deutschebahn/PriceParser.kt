/*
 * Maps a product to its price converted by toInt(), feeding the prices LiveData.
 */
package com.miravex.rmv30.ui.tickets.deutschebahn

import com.miravex.rmv30.data.models.deutschebahn.DBGatewayProduct

internal object PriceParser : (DBGatewayProduct) -> Int {
    override fun invoke(product: DBGatewayProduct): Int = product.price.toInt()
}
