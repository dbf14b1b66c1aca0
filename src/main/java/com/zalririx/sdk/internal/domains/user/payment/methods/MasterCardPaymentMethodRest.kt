/*
 * Maps a Mastercard payment method between its serialized form and the MasterCardPaymentMethod
 * interface, with each interface property filled from a constructor field; createdAt and
 * paymentProviderType use the named custom serializers instead of the default ones.
 */
package com.zalririx.sdk.internal.domains.user.payment.methods

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.payment.MasterCardPaymentMethod
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodStatus
import com.zalririx.sdk.api.domains.user.payment.PaymentProviderType
import com.zalririx.sdk.internal.InstantSerializer
import com.zalririx.sdk.internal.PaymentProviderTypeSerializer
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodExpiryRest
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodIdRest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When this type is handled polymorphically, kotlinx.serialization writes and matches masterCard
 * as its discriminator value, so changing it changes the wire format.
 */
@SerialName("masterCard")
@Serializable
internal data class MasterCardPaymentMethodRest(
    override val id: PaymentMethodIdRest,
    override val displayName: String,
    @Serializable(with = InstantSerializer::class) override val createdAt: Instant,
    override val status: PaymentMethodStatus,
    override val expiry: PaymentMethodExpiryRest,
    override val maskedCreditCard: String,
    @Serializable(with = PaymentProviderTypeSerializer::class)
    override val paymentProviderType: PaymentProviderType
) : MasterCardPaymentMethod
