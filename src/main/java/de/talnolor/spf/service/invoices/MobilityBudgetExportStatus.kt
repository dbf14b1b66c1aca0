/*
 * Enumerates mobility budget export states; declaration order fixes each constant's ordinal.
 */
package de.talnolor.spf.service.invoices

enum class MobilityBudgetExportStatus {
    WAITING_FOR_INVOICE,
    FORWARDED,
    FORWARD_FAIL,
    UNKNOWN,
    CANCELLED_FOR_OPEN_PAYMENT
}
