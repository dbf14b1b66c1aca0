/*
 * Describes a payment method to be added, with one serializable data class per method type, all
 * nested in a sealed interface so a `when` over the drafts can be exhaustive. Each variant's
 * @SerialName is the discriminator written when it is serialized polymorphically. The wire name
 * therefore follows that string, not the class name; for example Bancontact is written as "bcmc"
 * and Klarna as "klarnaPayNow". Card-style variants implement ExpiringPaymentMethodDraft and add
 * `expiry` and `maskedCreditCard`. `expiry` and PayPal's nullable `paypalCommunityId` are
 * @Contextual, so their serializers must be registered in the SerializersModule in use, or
 * serialization fails at runtime.
 */
package com.zalririx.sdk.api.domains.user.payment

import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.internal.PaymentProviderTypeSerializer
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Draft of a payment method, with one variant per supported payment method type.
 */
sealed interface PaymentMethodDraft {
    val alias: String
    val paymentProviderType: PaymentProviderType

    /**
     * TWINT payment method
     */
    @Serializable
    @SerialName("twint")
    data class Twint(
        override val alias: String,
        @Serializable(with = PaymentProviderTypeSerializer::class)
        override val paymentProviderType: PaymentProviderType
    ) : PaymentMethodDraft

    /**
     * Union pay payment method
     */
    @Serializable
    @SerialName("chinaUnionPay")
    data class ChinaUnionPay(
        override val alias: String,
        @Serializable(with = PaymentProviderTypeSerializer::class)
        override val paymentProviderType: PaymentProviderType,
        @Contextual
        override val expiry: PaymentMethodExpiry,
        override val maskedCreditCard: String
    ) : ExpiringPaymentMethodDraft

    /**
     * SEPA Lastschrift payment method
     */
    @Serializable
    @SerialName("sepaLastschrift")
    data class SepaLastschrift(
        override val alias: String,
        @Serializable(with = PaymentProviderTypeSerializer::class)
        override val paymentProviderType: PaymentProviderType
    ) : PaymentMethodDraft

    /**
     * Post finance payment method
     */
    @Serializable
    @SerialName("postFinance")
    data class PostFinance(
        override val alias: String,
        @Serializable(with = PaymentProviderTypeSerializer::class)
        override val paymentProviderType: PaymentProviderType
    ) : PaymentMethodDraft

    /**
     * PayPal payment method
     */
    @Serializable
    @SerialName("payPal")
    data class PayPal(
        override val alias: String,
        @Serializable(with = PaymentProviderTypeSerializer::class)
        override val paymentProviderType: PaymentProviderType,
        @Contextual
        val paypalCommunityId: CommunityId?
    ) : PaymentMethodDraft

    /**
     * American Express payment method
     */
    @Serializable
    @SerialName("amex")
    data class AmericanExpress(
        override val alias: String,
        @Serializable(with = PaymentProviderTypeSerializer::class)
        override val paymentProviderType: PaymentProviderType,
        @Contextual
        override val expiry: PaymentMethodExpiry,
        override val maskedCreditCard: String
    ) : ExpiringPaymentMethodDraft

    /**
     * Dankort payment method
     */
    @Serializable
    @SerialName("dankort")
    data class Dankort(
        override val alias: String,
        @Serializable(with = PaymentProviderTypeSerializer::class)
        override val paymentProviderType: PaymentProviderType,
        @Contextual
        override val expiry: PaymentMethodExpiry,
        override val maskedCreditCard: String
    ) : ExpiringPaymentMethodDraft

    /**
     * Byjuno payment method
     */
    @Serializable
    @SerialName("byjuno")
    data class Byjuno(
        override val alias: String,
        @Serializable(with = PaymentProviderTypeSerializer::class)
        override val paymentProviderType: PaymentProviderType
    ) : PaymentMethodDraft

    /**
     * EasyPay payment method
     */
    @Serializable
    @SerialName("easyPay")
    data class EasyPay(
        override val alias: String,
        @Serializable(with = PaymentProviderTypeSerializer::class)
        override val paymentProviderType: PaymentProviderType
    ) : PaymentMethodDraft

    /**
     * Visa payment method
     */
    @Serializable
    @SerialName("visa")
    data class Visa(
        override val alias: String,
        @Serializable(with = PaymentProviderTypeSerializer::class)
        override val paymentProviderType: PaymentProviderType,
        @Contextual
        override val expiry: PaymentMethodExpiry,
        override val maskedCreditCard: String
    ) : ExpiringPaymentMethodDraft

    /**
     * Bancontact payment method
     */
    @Serializable
    @SerialName("bcmc")
    data class Bancontact(
        override val alias: String,
        @Serializable(with = PaymentProviderTypeSerializer::class)
        override val paymentProviderType: PaymentProviderType,
        @Contextual
        override val expiry: PaymentMethodExpiry,
        override val maskedCreditCard: String
    ) : ExpiringPaymentMethodDraft

    /**
     * Klarna payment method
     */
    @Serializable
    @SerialName("klarnaPayNow")
    data class Klarna(
        override val alias: String,
        @Serializable(with = PaymentProviderTypeSerializer::class)
        override val paymentProviderType: PaymentProviderType
    ) : PaymentMethodDraft

    /**
     * Jcb payment method
     */
    @Serializable
    @SerialName("jcb")
    data class Jcb(
        override val alias: String,
        @Serializable(with = PaymentProviderTypeSerializer::class)
        override val paymentProviderType: PaymentProviderType,
        @Contextual
        override val expiry: PaymentMethodExpiry,
        override val maskedCreditCard: String
    ) : ExpiringPaymentMethodDraft

    /**
     * Reka payment method
     */
    @Serializable
    @SerialName("reka")
    data class Reka(
        override val alias: String,
        @Serializable(with = PaymentProviderTypeSerializer::class)
        override val paymentProviderType: PaymentProviderType,
        @Contextual
        override val expiry: PaymentMethodExpiry,
        override val maskedCreditCard: String
    ) : ExpiringPaymentMethodDraft

    /**
     * Apple Pay
     */
    @Serializable
    @SerialName("applePay")
    data class ApplePay(
        override val alias: String,
        @Serializable(with = PaymentProviderTypeSerializer::class)
        override val paymentProviderType: PaymentProviderType
    ) : PaymentMethodDraft

    /**
     * Google Pay
     */
    @Serializable
    @SerialName("googlePay")
    data class GooglePay(
        override val alias: String,
        @Serializable(with = PaymentProviderTypeSerializer::class)
        override val paymentProviderType: PaymentProviderType
    ) : PaymentMethodDraft

    /**
     * Mobile Pay
     */
    @Serializable
    @SerialName("mobilePay")
    data class MobilePay(
        override val alias: String,
        @Serializable(with = PaymentProviderTypeSerializer::class)
        override val paymentProviderType: PaymentProviderType
    ) : PaymentMethodDraft

    /**
     * Master card payment method
     */
    @Serializable
    @SerialName("masterCard")
    data class MasterCard(
        override val alias: String,
        @Serializable(with = PaymentProviderTypeSerializer::class)
        override val paymentProviderType: PaymentProviderType,
        @Contextual
        override val expiry: PaymentMethodExpiry,
        override val maskedCreditCard: String
    ) : ExpiringPaymentMethodDraft
}
