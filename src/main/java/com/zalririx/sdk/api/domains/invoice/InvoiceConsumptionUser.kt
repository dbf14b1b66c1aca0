/*
 * The user whose travel an invoice item bills.
 */
package com.zalririx.sdk.api.domains.invoice

interface InvoiceConsumptionUser {
    fun firstName(): String?
    fun lastName(): String?
    fun userId(): String
}
