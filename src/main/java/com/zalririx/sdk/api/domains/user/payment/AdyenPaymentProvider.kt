/*
 * Payments through Adyen.
 */
package com.zalririx.sdk.api.domains.user.payment

interface AdyenPaymentProvider : PaymentProvider {
    val countryCode: String
}
