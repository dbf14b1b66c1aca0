/*
 * Per-region payment setting pairing a default PaymentProvider with the list of providers offered.
 */
package com.zalririx.sdk.api.domains.region

import com.zalririx.sdk.api.domains.user.payment.PaymentProvider

data class PaymentSettings(
    val defaultPaymentProvider: PaymentProvider,
    val paymentProviders: List<PaymentProvider>,
)
