/*
 * Passes a compose button click to the ticket button's click listener, with the button as the
 * clicked view.
 */
package de.talnolor.rmv.ui

class TicketButtonClickHandler(private val ticketButton: RmvTicketButton) : () -> Unit {
    override fun invoke() {
        ticketButton.onClickListener?.onClick(ticketButton)
    }
}
