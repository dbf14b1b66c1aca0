/*
 * A payment profile to create; without a name the server names it.
 */
package com.zalririx.sdk.internal.domains.user.payment

import kotlinx.serialization.Serializable

@Serializable
internal data class CreatePaymentProfileRest(val name: String?, val tags: Set<String>)
