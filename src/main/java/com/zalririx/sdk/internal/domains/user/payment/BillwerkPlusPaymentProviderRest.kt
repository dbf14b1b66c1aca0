/*
 * Describes a Billwerk Plus payment provider as decoded from REST JSON, with its properties
 * directly overriding the BillwerkPlusPaymentProvider interface.
 */
package com.zalririx.sdk.internal.domains.user.payment

import com.zalririx.sdk.api.domains.user.payment.BillwerkPlusPaymentProvider
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodType
import com.zalririx.sdk.internal.PaymentMethodTypeSerializers
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name "billwerkPlus" identifies this class when payment providers are decoded
 * polymorphically, and the payment method list is handled by PaymentMethodTypeSerializers rather
 * than the default list serializer.
 */
@Serializable
@SerialName("billwerkPlus")
internal data class BillwerkPlusPaymentProviderRest(
  override val merchantId: String?,
  override val currency: String,
  @Serializable(with = PaymentMethodTypeSerializers::class) override val paymentMethodTypes: List<PaymentMethodType>,
  override val countryCode: String
) : BillwerkPlusPaymentProvider
