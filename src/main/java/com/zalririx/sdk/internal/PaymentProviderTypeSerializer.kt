/*
 * The payment provider type by its wire name; providers this SDK does not know read as UNKNOWN.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.payment.PaymentProviderType

internal object PaymentProviderTypeSerializer : NamedEnumSerializer<PaymentProviderType>(
    "com.zalririx.sdk.PaymentProviderType",
    mapOf(
        PaymentProviderType.ADYEN to "adyen",
        PaymentProviderType.DATATRANS to "datatrans",
        PaymentProviderType.MOBILEPAY to "mobilePay",
        PaymentProviderType.BILLWERK_PLUS to "billwerkPlus",
        PaymentProviderType.UNKNOWN to "unknown",
    ),
    PaymentProviderType.UNKNOWN
)
