/*
 * Defines a kotlinx.serialization model for a payment method tagged "sepaLastschrift", exposing
 * decoded data through the public SepaLastschriftPaymentMethod interface.
 */
package com.zalririx.sdk.internal.domains.user.payment.methods

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodStatus
import com.zalririx.sdk.api.domains.user.payment.PaymentProviderType
import com.zalririx.sdk.api.domains.user.payment.SepaLastschriftPaymentMethod
import com.zalririx.sdk.internal.InstantSerializer
import com.zalririx.sdk.internal.PaymentProviderTypeSerializer
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodIdRest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The "sepaLastschrift" serial name is the discriminator value used when this class is serialized
 * polymorphically. Instant and PaymentProviderType go through their named custom serializers, and
 * the other properties use their property names as keys.
 */
@Serializable
@SerialName("sepaLastschrift")
data class SepaLastschriftPaymentMethodRest(
    @SerialName("id") override val id: PaymentMethodIdRest,
    override val displayName: String,
    @Serializable(with = InstantSerializer::class) override val createdAt: Instant,
    override val status: PaymentMethodStatus,
    @Serializable(with = PaymentProviderTypeSerializer::class) override val paymentProviderType: PaymentProviderType,
) : SepaLastschriftPaymentMethod
