/*
 * Ticket data in the NOVA format.
 */
package com.zalririx.sdk.api.services.tracking.domain

interface NovaTicketData {
    fun data(): String?
}
