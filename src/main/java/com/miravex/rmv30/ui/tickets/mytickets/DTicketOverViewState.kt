/*
 * Either hides the overview or shows it with one DTicketOverViewType payload.
 */
package com.miravex.rmv30.ui.tickets.mytickets

sealed class DTicketOverViewState {
    data object Hide : DTicketOverViewState()
    data class Show(val type: DTicketOverViewType) : DTicketOverViewState()
}
