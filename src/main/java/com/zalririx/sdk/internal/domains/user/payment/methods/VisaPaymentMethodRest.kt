/*
 * Holds a Visa payment method as carried over REST and implements the public VisaPaymentMethod
 * interface, so a decoded instance can be returned as that type directly; createdAt and
 * paymentProviderType are read and written through their own custom serializers.
 */
package com.zalririx.sdk.internal.domains.user.payment.methods

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodStatus
import com.zalririx.sdk.api.domains.user.payment.PaymentProviderType
import com.zalririx.sdk.api.domains.user.payment.VisaPaymentMethod
import com.zalririx.sdk.internal.InstantSerializer
import com.zalririx.sdk.internal.PaymentProviderTypeSerializer
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodExpiryRest
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodIdRest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under polymorphic decoding, a payload whose type discriminator is "visa" maps to this class, so
 * changing the serial name breaks matching.
 */
@Serializable
@SerialName("visa")
data class VisaPaymentMethodRest(
  override val id: PaymentMethodIdRest,
  override val displayName: String,
  @Serializable(with = InstantSerializer::class)
  override val createdAt: Instant,
  override val status: PaymentMethodStatus,
  override val expiry: PaymentMethodExpiryRest,
  override val maskedCreditCard: String,
  @Serializable(with = PaymentProviderTypeSerializer::class)
  override val paymentProviderType: PaymentProviderType,
) : VisaPaymentMethod
