/*
 * Maps the MobilePay provider JSON from the REST API onto the public MobilePayPaymentProvider
 * interface using kotlinx.serialization.
 */
package com.zalririx.sdk.internal.domains.user.payment

import com.zalririx.sdk.api.domains.user.payment.MobilePayPaymentProvider
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodType
import com.zalririx.sdk.internal.PaymentMethodTypeSerializers
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * "mobilePay" is the polymorphic discriminator value. merchantId accepts a JSON null but must
 * still be present, because it has no default. The single method list goes through
 * PaymentMethodTypeSerializers.
 */
@Serializable
@SerialName("mobilePay")
internal data class MobilePayPaymentProviderRest(
    @SerialName("merchantId")
    override val merchantId: String?,
    @SerialName("currency")
    override val currency: String,
    @Serializable(with = PaymentMethodTypeSerializers::class)
    @SerialName("paymentMethodTypes")
    override val paymentMethodTypes: List<PaymentMethodType>,
    @SerialName("countryCode")
    override val countryCode: String,
) : MobilePayPaymentProvider
