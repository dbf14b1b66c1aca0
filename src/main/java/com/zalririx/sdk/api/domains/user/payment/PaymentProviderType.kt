/*
 * Enumerates payment providers, encoded and decoded through PaymentProviderTypeSerializer instead
 * of the default enum mapping.
 */
package com.zalririx.sdk.api.domains.user.payment

import com.zalririx.sdk.internal.PaymentProviderTypeSerializer
import kotlinx.serialization.Serializable

@Serializable(with = PaymentProviderTypeSerializer::class)
enum class PaymentProviderType {
    ADYEN,
    DATATRANS,
    MOBILEPAY,
    BILLWERK_PLUS,
    UNKNOWN,
}
