/*
 * Carries a Twint payment method's id, display name, creation time, status and provider type
 * through kotlinx.serialization. It implements the public TwintPaymentMethod interface so the
 * decoded object can be handed out directly.
 */
package com.zalririx.sdk.internal.domains.user.payment.methods

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodStatus
import com.zalririx.sdk.api.domains.user.payment.PaymentProviderType
import com.zalririx.sdk.api.domains.user.payment.TwintPaymentMethod
import com.zalririx.sdk.internal.InstantSerializer
import com.zalririx.sdk.internal.PaymentProviderTypeSerializer
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodIdRest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The "twint" serial name is the class discriminator in polymorphic encoding and decoding, so
 * changing it stops matching records under that name.
 */
@Serializable
@SerialName("twint")
internal data class TwintPaymentMethodRest(
    override val id: PaymentMethodIdRest,
    override val displayName: String,
    @Serializable(with = InstantSerializer::class)
    override val createdAt: Instant,
    override val status: PaymentMethodStatus,
    @Serializable(with = PaymentProviderTypeSerializer::class)
    override val paymentProviderType: PaymentProviderType,
) : TwintPaymentMethod
