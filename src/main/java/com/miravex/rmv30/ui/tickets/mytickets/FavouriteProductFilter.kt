/*
 * Combines two inputs into a merged value. When the product info Result succeeded, it keeps the
 * groups of every category whose id is in the favourite id set; when loading failed, it publishes
 * an empty list instead.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import com.miravex.rmv30.data.models.products.ProductInfo
import haf.MergedValue

object FavouriteProductFilter :
        (MergedValue<List<ProductInfo.Group>>, Result<ProductInfo>, Set<String>) -> Unit {

    override fun invoke(
        addingRequiredSources: MergedValue<List<ProductInfo.Group>>,
        productInfoLiveData: Result<ProductInfo>,
        typedProducts: Set<String>,
    ) {
        productInfoLiveData.getOrNull()?.also {
            addingRequiredSources.value = it.categories.flatMap {
                it.groups.filter { it.id in typedProducts }
            }
        }
        if (productInfoLiveData.exceptionOrNull() != null) {
            addingRequiredSources.value = listOf()
        }
    }

}
