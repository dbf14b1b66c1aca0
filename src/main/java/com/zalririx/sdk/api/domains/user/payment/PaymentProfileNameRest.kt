/*
 * Serializable inline wrapper that hands its raw name string back unchanged through
 * PaymentProfileName.
 */
package com.zalririx.sdk.api.domains.user.payment

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class PaymentProfileNameRest(val value: String) : PaymentProfileName {
    override fun value(): String = value
}
