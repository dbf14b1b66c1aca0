package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import android.content.Context
import com.miravex.rmv30.data.models.products.ProductInfo
import com.miravex.rmv30.data.models.products.groupIdOfProductInfo
import com.miravex.rmv30.ui.tickets.views.TicketShapeView

class IllustrationBinder(
    private val view: TicketShapeView,
    private val context: Context
) : Function1<ProductInfo.Group2, Unit> {
    override fun invoke(value: ProductInfo.Group2) {
        // Always the big blue type; the group id, not the product, picks the drawable.
        view.setIllustration(value.groupIdOfProductInfo.getIllustrationDrawable(context, ProductInfo.IllustrationType.BLUE_BIG))
    }
}
