/*
 * Holds a Dankort payment method as read from REST JSON. It implements the public
 * DankortPaymentMethod interface, so a decoded value can be returned to API callers without
 * conversion.
 */
package com.zalririx.sdk.internal.domains.user.payment.methods

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.payment.DankortPaymentMethod
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodStatus
import com.zalririx.sdk.api.domains.user.payment.PaymentProviderType
import com.zalririx.sdk.internal.InstantSerializer
import com.zalririx.sdk.internal.PaymentProviderTypeSerializer
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodExpiryRest
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodIdRest

import kotlinx.serialization.Serializable

/**
 * In polymorphic decoding, the type value "dankort" selects this class. createdAt and
 * paymentProviderType go through the named custom serializers instead of the default ones, so
 * their JSON shape is fixed there.
 */
@kotlinx.serialization.Serializable
@kotlinx.serialization.SerialName("dankort")
internal data class DankortPaymentMethodRest(
    override val id: PaymentMethodIdRest,
    override val displayName: String,
    @Serializable(with = InstantSerializer::class)
    override val createdAt: Instant,
    override val status: PaymentMethodStatus,
    override val expiry: PaymentMethodExpiryRest,
    override val maskedCreditCard: String,
    @Serializable(with = PaymentProviderTypeSerializer::class)
    override val paymentProviderType: PaymentProviderType
) : DankortPaymentMethod {
}
