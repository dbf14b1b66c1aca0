/*
 * Picks the PaymentService for a PaymentMethod. Dagger's Lazy defers building each service until
 * the first get() for that method, so payment services that are never chosen are never
 * constructed.
 */
package com.miravex.rmv30.data.services.payment

import com.miravex.rmv30.data.models.PaymentMethod

import dagger.Lazy

import javax.inject.Inject

class LazyPaymentService @Inject constructor(
    private val lazyAccountPaymentService: Lazy<AccountPaymentService>,
    private val lazyPayPalPaymentService: Lazy<PayPalPaymentService>,
    private val lazyPrepaidPaymentService: Lazy<PrepaidPaymentService>,
) {
    fun get(method: PaymentMethod): PaymentService {
        // There is no else branch, so a new PaymentMethod value will not compile until it is
        // mapped here.
        return when (method) {
            PaymentMethod.ACCOUNT -> lazyAccountPaymentService.get()
            PaymentMethod.PAYPAL -> lazyPayPalPaymentService.get()
            PaymentMethod.PREPAID_ACCOUNT -> lazyPrepaidPaymentService.get()
        }
    }
}
