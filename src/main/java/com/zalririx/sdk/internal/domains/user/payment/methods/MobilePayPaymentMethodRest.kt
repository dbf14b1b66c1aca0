/*
 * Maps a MobilePay payment method from its REST JSON form onto the public MobilePayPaymentMethod
 * interface, so callers see the API type while kotlinx.serialization handles decoding.
 */
package com.zalririx.sdk.internal.domains.user.payment.methods

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.payment.MobilePayPaymentMethod
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodStatus
import com.zalririx.sdk.api.domains.user.payment.PaymentProviderType
import com.zalririx.sdk.internal.InstantSerializer
import com.zalririx.sdk.internal.PaymentProviderTypeSerializer
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodIdRest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When decoded polymorphically, the type value "mobilePay" selects this class. createdAt and
 * paymentProviderType go through the named custom serializers; every other field uses its type's
 * own serializer.
 */
@Serializable
@SerialName("mobilePay")
internal data class MobilePayPaymentMethodRest(
    @SerialName("id") override val id: PaymentMethodIdRest,
    override val displayName: String,
    @Serializable(InstantSerializer::class) override val createdAt: Instant,
    override val status: PaymentMethodStatus,
    @Serializable(PaymentProviderTypeSerializer::class) override val paymentProviderType: PaymentProviderType,
) : MobilePayPaymentMethod
