/*
 * Holds payment method ids in list order, each encoded as a plain string.
 */
package com.zalririx.sdk.internal.domains.user.payment

import kotlinx.serialization.Serializable

@Serializable
internal data class PaymentMethodsOrderingRest(
    val ordering: List<PaymentMethodIdRest>
)
