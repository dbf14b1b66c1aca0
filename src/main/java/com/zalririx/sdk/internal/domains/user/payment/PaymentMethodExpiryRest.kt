/*
 * Carries a payment method's expiry month and year as serializable fields that directly implement
 * PaymentMethodExpiry.
 */
package com.zalririx.sdk.internal.domains.user.payment

import com.zalririx.sdk.api.domains.user.payment.PaymentMethodExpiry
import kotlinx.serialization.Serializable

@Serializable
data class PaymentMethodExpiryRest(
    override val month: Int,
    override val year: Int,
) : PaymentMethodExpiry
