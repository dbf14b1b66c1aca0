/*
 * Payments through MobilePay.
 */
package com.zalririx.sdk.api.domains.user.payment

/**
 * Carries a country code, like the Adyen and billwerk+ providers.
 */
interface MobilePayPaymentProvider : PaymentProvider {
    val countryCode: String
}
