/*
 * Maps the payment provider JSON from the REST API onto the public DatatransPaymentProvider
 * interface using kotlinx.serialization. Both payment method lists are decoded through
 * PaymentMethodTypeSerializers.
 */
package com.zalririx.sdk.internal.domains.user.payment

import com.zalririx.sdk.api.domains.user.payment.DatatransPaymentProvider
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodType
import com.zalririx.sdk.internal.PaymentMethodTypeSerializers
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * "datatrans" is the serial name used as the discriminator in polymorphic decoding. The JSON key
 * "checkinPaymentMethodTypes" differs in casing from the property, so the explicit SerialName is
 * needed. All four fields have no defaults and are required.
 */
@Serializable
@SerialName("datatrans")
internal data class DatatransPaymentProviderRest(
    @SerialName("merchantId")
    override val merchantId: String,
    @SerialName("currency")
    override val currency: String,
    @Serializable(with = PaymentMethodTypeSerializers::class)
    @SerialName("paymentMethodTypes")
    override val paymentMethodTypes: List<PaymentMethodType>,
    @Serializable(with = PaymentMethodTypeSerializers::class)
    @SerialName("checkinPaymentMethodTypes")
    override val checkInPaymentMethodTypes: List<PaymentMethodType>,
) : DatatransPaymentProvider
