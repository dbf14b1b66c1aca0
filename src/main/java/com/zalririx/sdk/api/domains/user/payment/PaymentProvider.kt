/*
 * A payment service provider and the payment method types it offers.
 */
package com.zalririx.sdk.api.domains.user.payment

interface PaymentProvider {
    val merchantId: String?
    val currency: String
    val paymentMethodTypes: List<PaymentMethodType>
}
