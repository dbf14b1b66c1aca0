/*
 * Holds a ticket's creation date and the composable content for its id, holder, destination and
 * footer areas.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import androidx.compose.runtime.Composable
import java.util.Date

internal data class ControlTicketSlots(
    val ticketCreationDate: Date,
    val ticketId: @Composable () -> Unit,
    val ticketHolder: @Composable () -> Unit,
    val ticketDestination: @Composable () -> Unit,
    val footer: @Composable () -> Unit,
)
