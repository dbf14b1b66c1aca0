/*
 * Holds one journey-batch invoice line decoded from JSON under the type tag "journeyBatch" and
 * exposes its amount through the public JourneyBatchInvoiceItem interface.
 */
package com.zalririx.sdk.internal.domains.invoice

import com.zalririx.sdk.api.domains.Money
import com.zalririx.sdk.api.domains.invoice.JourneyBatchInvoiceItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("journeyBatch")
internal data class JourneyBatchInvoiceItemRest(@SerialName("amount") val amount: Money) :
    JourneyBatchInvoiceItem {
    override fun amount(): Money = amount
}
