/*
 * Names the payment profile to make the active one.
 */
package com.zalririx.sdk.internal.domains.user.payment

import kotlinx.serialization.Serializable

@Serializable
internal data class ActivePaymentProfileRest(val id: String)
