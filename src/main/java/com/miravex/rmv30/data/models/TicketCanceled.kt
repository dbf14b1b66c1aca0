/*
 * Joins the reads of `ticket.canceled` (the ticket's "canceled" field, as the repositories name it) to Ticket's
 * isCanceled, which counts a missing field as not canceled.
 */
package com.miravex.rmv30.data.models

val Ticket.canceled: Boolean
    get() = isCanceled
