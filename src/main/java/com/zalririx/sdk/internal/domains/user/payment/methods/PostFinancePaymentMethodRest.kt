/*
 * Holds a PostFinance payment method in the form kotlinx serialization reads and writes, and
 * exposes its fields through the public PostFinancePaymentMethod interface, so code outside the
 * module works only with that interface.
 */
package com.zalririx.sdk.internal.domains.user.payment.methods

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodStatus
import com.zalririx.sdk.api.domains.user.payment.PaymentProviderType
import com.zalririx.sdk.api.domains.user.payment.PostFinancePaymentMethod
import com.zalririx.sdk.internal.InstantSerializer
import com.zalririx.sdk.internal.PaymentProviderTypeSerializer
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodIdRest

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * In polymorphic payment method data, the serial name postFinance selects this class. The
 * createdAt and paymentProviderType fields are converted by their named serializers instead of the
 * default ones.
 */
@Serializable
@SerialName("postFinance")
internal data class PostFinancePaymentMethodRest(
    override val id: PaymentMethodIdRest,
    override val displayName: String,
    @Serializable(with = InstantSerializer::class) override val createdAt: Instant,
    override val status: PaymentMethodStatus,
    @Serializable(with = PaymentProviderTypeSerializer::class) override val paymentProviderType: PaymentProviderType,
) : PostFinancePaymentMethod
