/*
 * Serializable form of an Adyen payment provider that implements the public AdyenPaymentProvider
 * interface. @SerialName sets its serial name to adyen, which polymorphic serialization uses as
 * the type discriminator. paymentMethodTypes is encoded with PaymentMethodTypeListSerializer
 * rather than the default list serializer.
 */
package com.zalririx.sdk.internal.domains.user.payment

import com.zalririx.sdk.api.domains.user.payment.AdyenPaymentProvider
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodType
import com.zalririx.sdk.internal.PaymentMethodTypeListSerializer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("adyen")
/** For internal use only, not meant to be used by the app. */
internal data class AdyenPaymentProviderRest(
    override val merchantId: String,
    override val currency: String,
    @Serializable(with = PaymentMethodTypeListSerializer::class)
    override val paymentMethodTypes: List<PaymentMethodType>,
    override val countryCode: String,
) : AdyenPaymentProvider {
    /**
     * Folds all four properties in declaration order with the multiply-by-31 scheme, so equal
     * instances hash equally.
     */
    override fun hashCode(): Int {
        var result = merchantId.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + paymentMethodTypes.hashCode()
        result = 31 * result + countryCode.hashCode()
        return result
    }
}
