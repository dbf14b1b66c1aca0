/*
 * Gives PaymentProfileId a string-backed form that kotlinx.serialization encodes as the bare
 * string, because it is an inline value class.
 */
package com.zalririx.sdk.internal.domains.user.payment

import com.zalririx.sdk.api.domains.user.payment.PaymentProfileId
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
internal value class PaymentProfileIdRest(val value: String) : PaymentProfileId {
    override fun value(): String = value
}
