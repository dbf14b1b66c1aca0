/*
 * Inline string wrapper behind the public BillingAccountName interface, serialized as the bare
 * string; value() returns it.
 */
package com.zalririx.sdk.internal.domains.user.payment

import com.zalririx.sdk.api.domains.user.payment.BillingAccountName

import kotlin.jvm.JvmInline

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
internal value class BillingAccountNameRest(val value: String): BillingAccountName {
    override fun value(): String = value
}
