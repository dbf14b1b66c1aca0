/*
 * Ticket data shown as a short code and text rows.
 */
package com.zalririx.sdk.api.services.tracking.domain

interface StringCodeTicketData {
    fun shortCode(): String?
    fun rows(): List<String>?
}
