/*
 * Holds a consumption user's optional first and last name and required user id as a serializable
 * data class, and returns them through the InvoiceConsumptionUser accessor methods.
 */
package com.zalririx.sdk.internal.domains.invoice

import com.zalririx.sdk.api.domains.invoice.InvoiceConsumptionUser
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("consumptionUser")
data class InvoiceConsumptionUserRest(
    @SerialName("firstName") val firstName: String?,
    @SerialName("lastName") val lastName: String?,
    @SerialName("userId") val userId: String
) : InvoiceConsumptionUser {
    override fun firstName(): String? = firstName

    override fun lastName(): String? = lastName

    override fun userId(): String = userId
}
