/*
 * Builds a product's display name. When its travel class id resolves to a class other than OTHER,
 * the trailing class suffix is stripped with the view model's pattern; otherwise the name is
 * returned unchanged.
 */
package com.miravex.rmv30.ui.tickets.deutschebahn

import com.miravex.rmv30.data.models.deutschebahn.DBGatewayProduct
import com.miravex.rmv30.data.models.deutschebahn.DeutscheBahnTravelClass

internal object ProductNameMapper : (DBGatewayProduct) -> String {
    override fun invoke(product: DBGatewayProduct): String {
        val isKnownTravelClass = DeutscheBahnTravelClass.fromId(product.travelClass) != DeutscheBahnTravelClass.OTHER
        val productName = product.productName
        return if (isKnownTravelClass) {
            // Remove the travel class suffix from the product name
            DBBuyPreviewViewModel.classSuffixPattern.replace(productName, "")
        } else {
            productName
        }
    }
}
