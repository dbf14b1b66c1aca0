/*
 * Holds one journey-correction invoice line decoded from JSON under the type tag
 * "journeyCorrection" and serves its fields through the public JourneyCorrectionInvoiceItem
 * getters.
 */
package com.zalririx.sdk.internal.domains.invoice

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.Money
import com.zalririx.sdk.api.domains.invoice.InvoiceConsumptionUser
import com.zalririx.sdk.api.domains.invoice.JourneyCorrectionInvoiceItem
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("journeyCorrection")
internal data class JourneyCorrectionInvoiceItemRest(
    @SerialName("journeyId") val journeyId: String?,
    @SerialName("amount") val amount: Money,
    @SerialName("correctedAt") @Contextual val correctedAt: Instant,
    @SerialName("consumptionUser") val consumptionUser: InvoiceConsumptionUserRest?
) : JourneyCorrectionInvoiceItem {
    override fun journeyId(): String? = journeyId

    override fun amount(): Money = amount

    override fun correctedAt(): Instant = correctedAt

    /**
     * The nested REST object is returned as the API interface type; a null consumptionUser passes
     * through unchanged.
     */
    override fun consumptionUser(): InvoiceConsumptionUser? = consumptionUser
}
