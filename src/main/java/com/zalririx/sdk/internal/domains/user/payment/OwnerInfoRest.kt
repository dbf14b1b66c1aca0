/*
 * Exposes a JSON-backed list of payment methods through the OwnerInfo interface.
 */
package com.zalririx.sdk.internal.domains.user.payment

import com.zalririx.sdk.api.domains.user.payment.OwnerInfo
import com.zalririx.sdk.api.domains.user.payment.PaymentMethod
import com.zalririx.sdk.internal.PaymentMethodsSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class OwnerInfoRest(
    @Serializable(with = PaymentMethodsSerializer::class)
    val paymentMethods: List<PaymentMethod>,
) : OwnerInfo {
    override fun paymentMethods(): List<PaymentMethod> = paymentMethods
}
