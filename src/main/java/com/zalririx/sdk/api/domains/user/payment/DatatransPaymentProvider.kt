/*
 * Payments through Datatrans; some method types are accepted for check-in only.
 */
package com.zalririx.sdk.api.domains.user.payment

interface DatatransPaymentProvider : PaymentProvider {
    val checkInPaymentMethodTypes: List<PaymentMethodType>
}
