/*
 * For each received product group, looks up that group's big blue illustration drawable with the
 * stored context and shows it in the ticket-shape view.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import android.content.Context
import com.miravex.rmv30.data.models.products.ProductInfo
import com.miravex.rmv30.ui.tickets.views.TicketShapeView

class IllustrationBinder(
    private val view: TicketShapeView,
    private val context: Context
) : Function1<ProductInfo.GroupId, Unit> {
    override fun invoke(value: ProductInfo.GroupId) {
        view.illustration = (value.getIllustrationDrawable(context, ProductInfo.IllustrationType.BLUE_BIG))
    }
}
