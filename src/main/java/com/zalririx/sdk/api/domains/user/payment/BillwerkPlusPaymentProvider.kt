/*
 * Payments through billwerk+.
 */
package com.zalririx.sdk.api.domains.user.payment

/**
 * Adds a country code to the merchant id, currency and method types of PaymentProvider.
 */
interface BillwerkPlusPaymentProvider : PaymentProvider {
    val countryCode: String
}
