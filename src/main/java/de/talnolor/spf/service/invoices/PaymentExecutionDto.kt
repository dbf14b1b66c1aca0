/*
 * Serializable payment execution record whose fields are all optional, defaulting to null.
 */
package de.talnolor.spf.service.invoices

import kotlinx.serialization.Serializable

@Serializable
data class PaymentExecutionDto(
    val paymentExecutionId: String? = null,
    val paymentProcessId: String? = null,
    val status: PaymentExecutionStatus? = null,
    val code: String? = null,
    val orderId: String? = null,
)
