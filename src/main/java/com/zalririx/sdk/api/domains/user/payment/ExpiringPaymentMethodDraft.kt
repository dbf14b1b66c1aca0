/*
 * Draft of a card payment method, with its expiry and masked number.
 */
package com.zalririx.sdk.api.domains.user.payment

sealed interface ExpiringPaymentMethodDraft : PaymentMethodDraft {
    val expiry: PaymentMethodExpiry
    val maskedCreditCard: String
}
