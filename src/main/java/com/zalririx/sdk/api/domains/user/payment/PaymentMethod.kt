/*
 * A payment method stored on a payment profile.
 */
package com.zalririx.sdk.api.domains.user.payment

import com.zalririx.sdk.api.domains.Instant

interface PaymentMethod {
    val id: PaymentMethodId
    val displayName: String
    val createdAt: Instant
    val status: PaymentMethodStatus
    val paymentProviderType: PaymentProviderType
}
