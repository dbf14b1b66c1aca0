/*
 * Holds one stored payment method of the googlePay kind and exposes it through the public
 * GooglePayPaymentMethod interface. The generated serializer sends createdAt and
 * paymentProviderType through their custom serializers.
 */
package com.zalririx.sdk.internal.domains.user.payment.methods

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.payment.GooglePayPaymentMethod
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodStatus
import com.zalririx.sdk.api.domains.user.payment.PaymentProviderType
import com.zalririx.sdk.internal.InstantSerializer
import com.zalririx.sdk.internal.PaymentProviderTypeSerializer
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodIdRest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * In polymorphic decoding, the type value "googlePay" selects this class. It is a plain class
 * rather than a data class, so two instances compare by reference even when all their fields
 * match.
 */
@Serializable
@SerialName("googlePay")
class GooglePayPaymentMethodRest internal constructor(
  override val id: PaymentMethodIdRest,
  override val displayName: String,
  @Serializable(with = InstantSerializer::class)
  override val createdAt: Instant,
  override val status: PaymentMethodStatus,
  @Serializable(with = PaymentProviderTypeSerializer::class)
  override val paymentProviderType: PaymentProviderType,
) : GooglePayPaymentMethod
