/*
 * Holds a Bancontact payment method as decoded from JSON by kotlinx.serialization, and implements
 * the public BancontactPaymentMethod interface so the decoded object can be returned directly as
 * the API type.
 */
package com.zalririx.sdk.internal.domains.user.payment.methods

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.payment.BancontactPaymentMethod
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodStatus
import com.zalririx.sdk.api.domains.user.payment.PaymentProviderType
import com.zalririx.sdk.internal.InstantSerializer
import com.zalririx.sdk.internal.PaymentProviderTypeSerializer
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodExpiryRest
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodIdRest

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When payment methods are decoded polymorphically, a class discriminator of "bcmc" selects this
 * class. createdAt and paymentProviderType are read through their own listed serializers.
 */
@Serializable
@SerialName("bcmc")
internal data class BancontactPaymentMethodRest(
    override val id: PaymentMethodIdRest,
    override val displayName: String,
    @Serializable(with = InstantSerializer::class)
    override val createdAt: Instant,
    override val status: PaymentMethodStatus,
    override val expiry: PaymentMethodExpiryRest,
    override val maskedCreditCard: String,
    @Serializable(with = PaymentProviderTypeSerializer::class)
    override val paymentProviderType: PaymentProviderType,
) : BancontactPaymentMethod
