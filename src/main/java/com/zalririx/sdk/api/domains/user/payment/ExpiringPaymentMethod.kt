/*
 * A card payment method, with its expiry and masked number.
 */
package com.zalririx.sdk.api.domains.user.payment

interface ExpiringPaymentMethod : PaymentMethod {
    val expiry: PaymentMethodExpiry
    val maskedCreditCard: String
}
