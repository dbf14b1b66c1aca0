/*
 * Models a China UnionPay payment method as it arrives over REST, so kotlinx.serialization can
 * decode it into an object that callers use through the public ChinaUnionPayPaymentMethod
 * interface.
 */
package com.zalririx.sdk.internal.domains.user.payment.methods

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.payment.ChinaUnionPayPaymentMethod
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodStatus
import com.zalririx.sdk.api.domains.user.payment.PaymentProviderType
import com.zalririx.sdk.internal.InstantSerializer
import com.zalririx.sdk.internal.PaymentProviderTypeSerializer
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodExpiryRest
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodIdRest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name chinaUnionPay marks this class when payment methods are read polymorphically,
 * and createdAt and paymentProviderType are encoded and decoded through the named custom
 * serializers.
 */
@Serializable
@SerialName("chinaUnionPay")
data class ChinaUnionPayPaymentMethodRest(
    override val id: PaymentMethodIdRest,
    override val displayName: String,
    @Serializable(InstantSerializer::class) override val createdAt: Instant,
    override val status: PaymentMethodStatus,
    override val expiry: PaymentMethodExpiryRest,
    override val maskedCreditCard: String,
    @Serializable(PaymentProviderTypeSerializer::class) override val paymentProviderType: PaymentProviderType,
) : ChinaUnionPayPaymentMethod
