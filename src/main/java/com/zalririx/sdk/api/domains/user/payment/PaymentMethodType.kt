/*
 * Lists the supported payment method kinds as a kotlinx.serialization enum. Each constant maps to
 * the string used on the wire through its SerialName.
 */
package com.zalririx.sdk.api.domains.user.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Type of the [PaymentMethod].
 */
@Serializable
public enum class PaymentMethodType {
    /**
     * The SerialName string is what gets encoded and decoded, not the constant name. Renaming a
     * constant leaves the wire format unchanged, but editing a SerialName changes it.
     */
    @SerialName("visa")
    VISA,

    @SerialName("masterCard")
    MASTER_CARD,

    @SerialName("easyPay")
    EASY_PAY,

    @SerialName("postFinance")
    POST_FINANCE,

    @SerialName("amex")
    AMEX,

    /**
     * The wire name differs clearly from the constant here: BANCONTACT encodes as "bcmc". A string
     * not in this list fails to decode under the default enum handling.
     */
    @SerialName("bcmc")
    BANCONTACT,

    @SerialName("byjuno")
    BYJUNO,

    @SerialName("payPal")
    PAYPAL,

    @SerialName("twint")
    TWINT,

    @SerialName("reka")
    REKA,

    @SerialName("sepaLastschrift")
    SEPA_LASTSCHRIFT,

    @SerialName("klarnaPayNow")
    KLARNA_PAY_NOW,

    @SerialName("applePay")
    APPLE_PAY,

    @SerialName("googlePay")
    GOOGLE_PAY,

    @SerialName("mobilePay")
    MOBILE_PAY,

    @SerialName("dankort")
    DANKORT,

    @SerialName("chinaUnionPay")
    CHINA_UNION_PAY,

    @SerialName("jcb")
    JCB,
}
