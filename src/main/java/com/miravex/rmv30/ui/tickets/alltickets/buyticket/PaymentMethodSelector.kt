/*
 * Passes each received payment method straight to the view model as the new selection.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import com.miravex.rmv30.data.models.PaymentMethod

class PaymentMethodSelector(
    private val viewModel: BuyTicketViewModel
) : Function1<PaymentMethod, Unit> {
    override fun invoke(paymentMethod: PaymentMethod) {
        viewModel.setSelectedPaymentMethod(paymentMethod)
    }
}
