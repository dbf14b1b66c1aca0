/*
 * Wraps a payment method id string so that it serializes as the bare string and still satisfies
 * PaymentMethodId.
 */
package com.zalririx.sdk.internal.domains.user.payment

import com.zalririx.sdk.api.domains.user.payment.PaymentMethodId
import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class PaymentMethodIdRest(val value: String) : PaymentMethodId {
    override fun value(): String = value
}
