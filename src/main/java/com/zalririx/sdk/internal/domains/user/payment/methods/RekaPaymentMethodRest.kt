/*
 * Models a Reka payment method as exchanged over REST with kotlinx.serialization, exposing it to
 * callers through the public RekaPaymentMethod interface.
 */
package com.zalririx.sdk.internal.domains.user.payment.methods

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodStatus
import com.zalririx.sdk.api.domains.user.payment.PaymentProviderType
import com.zalririx.sdk.api.domains.user.payment.RekaPaymentMethod
import com.zalririx.sdk.internal.InstantSerializer
import com.zalririx.sdk.internal.PaymentProviderTypeSerializer
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodExpiryRest
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodIdRest

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When this class is encoded or decoded polymorphically, "reka" is the type discriminator that
 * selects it, so payloads carrying another value never map here. The creation time and provider
 * type go through the custom serializers named on those fields rather than the default ones.
 */
@SerialName("reka")
@Serializable
internal data class RekaPaymentMethodRest (
    override val id: PaymentMethodIdRest,
    override val displayName: String,
    @Serializable(with=InstantSerializer::class)
    override val createdAt: Instant,

    override val status: PaymentMethodStatus,
    override val expiry: PaymentMethodExpiryRest,
    override val maskedCreditCard: String,
    @Serializable(with=PaymentProviderTypeSerializer::class)
    override val paymentProviderType: PaymentProviderType
): RekaPaymentMethod
