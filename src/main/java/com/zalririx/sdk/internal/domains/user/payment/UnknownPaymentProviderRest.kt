/*
 * Serializable form of UnknownPaymentProvider whose only property without a default is merchantId.
 */
package com.zalririx.sdk.internal.domains.user.payment

import com.zalririx.sdk.api.domains.user.payment.PaymentMethodType
import com.zalririx.sdk.api.domains.user.payment.UnknownPaymentProvider
import kotlinx.serialization.Serializable

/**
 * When currency or paymentMethodTypes are absent from a payload, they fall back to an empty string
 * and an empty list.
 */
@Serializable
internal class UnknownPaymentProviderRest(
    override val merchantId: String?,
    override val currency: String = "",
    override val paymentMethodTypes: List<PaymentMethodType> = emptyList(),
) : UnknownPaymentProvider
