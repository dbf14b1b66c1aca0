/*
 * Lists the states a payment execution can report, including UNKNOWN.
 */
package de.talnolor.spf.service.invoices

enum class PaymentExecutionStatus {
    WAITING_FOR_CONFIRMATION,
    WAITING,
    REFUNDED,
    PARTIALLY_REFUNDED,
    UNKNOWN,
    CONFIRMED,
    ERROR,
    ONGOING,
    INIT
}
