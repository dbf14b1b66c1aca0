/*
 * Holds one stored payment method of the easyPay kind and exposes it through the public
 * EasyPayPaymentMethod interface. kotlinx.serialization generates its encoder and decoder, and
 * createdAt and paymentProviderType go through their own serializers.
 */
package com.zalririx.sdk.internal.domains.user.payment.methods

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.payment.EasyPayPaymentMethod
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodStatus
import com.zalririx.sdk.api.domains.user.payment.PaymentProviderType
import com.zalririx.sdk.internal.InstantSerializer
import com.zalririx.sdk.internal.PaymentProviderTypeSerializer
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodIdRest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * In polymorphic decoding, the type value "easyPay" selects this class. Because it is a data
 * class, two instances with equal fields compare equal and share a hash code.
 */
@Serializable
@SerialName("easyPay")
data class EasyPayPaymentMethodRest internal constructor(
  override val id: PaymentMethodIdRest,
  override val displayName: String,
  @Serializable(with = InstantSerializer::class)
  override val createdAt: Instant,
  override val status: PaymentMethodStatus,
  @Serializable(with = PaymentProviderTypeSerializer::class)
  override val paymentProviderType: PaymentProviderType,
) : EasyPayPaymentMethod
