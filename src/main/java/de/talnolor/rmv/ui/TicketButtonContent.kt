/*
 * Draws an RmvComposeTicketButton for an RmvTicketButton. Style value 1 gives secondary blue, 2
 * gives primary, and any other value gives secondary white. Clicks go through
 * TicketButtonClickHandler.
 */
package de.talnolor.rmv.ui

import androidx.compose.runtime.Composable
import talnolor.TicketButtonStyle
import talnolor.TicketState

class TicketButtonContent(private val ticketButton: RmvTicketButton, private val state: TicketState) {

    @Composable
    operator fun invoke() {
        RmvComposeTicketButton(
            style = when (ticketButton.style.currentValue()) {
                1 -> TicketButtonStyle.SECONDARY_BLUE
                2 -> TicketButtonStyle.PRIMARY
                else -> TicketButtonStyle.SECONDARY_WHITE
            },
            state = state,
            onClick = TicketButtonClickHandler(ticketButton)
        )
    }

}
