/*
 * Models a PayPal payment method in the JSON form read and written by kotlinx.serialization, and
 * implements the public PayPalPaymentMethod interface so decoded values can be handed out as that
 * type.
 */
package com.zalririx.sdk.internal.domains.user.payment.methods

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.payment.PayPalPaymentMethod
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodStatus
import com.zalririx.sdk.api.domains.user.payment.PaymentProviderType
import com.zalririx.sdk.api.services.tracking.domain.CommunityIdRest
import com.zalririx.sdk.internal.InstantSerializer
import com.zalririx.sdk.internal.PaymentProviderTypeSerializer
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodIdRest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The "payPal" serial name is the type discriminator used when this class is decoded
 * polymorphically; createdAt and paymentProviderType go through custom serializers, and
 * paypalCommunityId may be null.
 */
@Serializable
@SerialName("payPal")
internal data class PayPalPaymentMethodRest(
    @SerialName("id")
    override val id: PaymentMethodIdRest,
    override val displayName: String,
    @Serializable(InstantSerializer::class)
    override val createdAt: Instant,
    override val status: PaymentMethodStatus,
    override val paypalCommunityId: CommunityIdRest?,
    @Serializable(PaymentProviderTypeSerializer::class)
    override val paymentProviderType: PaymentProviderType,
) : PayPalPaymentMethod
