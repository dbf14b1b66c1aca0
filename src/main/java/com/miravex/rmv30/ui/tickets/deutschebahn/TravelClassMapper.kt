/*
 * Resolves a product's raw travel class id through fromId. ProductNameMapper uses the same lookup
 * to decide whether to strip the suffix.
 */
package com.miravex.rmv30.ui.tickets.deutschebahn

import com.miravex.rmv30.data.models.deutschebahn.DBGatewayProduct
import com.miravex.rmv30.data.models.deutschebahn.DeutscheBahnTravelClass

internal object TravelClassMapper : (DBGatewayProduct) -> DeutscheBahnTravelClass {
    override fun invoke(product: DBGatewayProduct): DeutscheBahnTravelClass {
        return DeutscheBahnTravelClass.fromId(product.travelClass)
    }
}
