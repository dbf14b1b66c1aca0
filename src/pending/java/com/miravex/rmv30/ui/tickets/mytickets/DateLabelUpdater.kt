/*
 * Picks the date label's text from the cancelled and refunded flags.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import com.miravex.rmv30.R
import com.miravex.rmv30.legacy.design.databinding.FragmentMyTicketDetailsBinding

private class DateLabelUpdater(
    private val binding: FragmentMyTicketDetailsBinding,
) : (Boolean, Boolean) -> Unit {

    override fun invoke(isCancelled: Boolean, isRefunded: Boolean) {
        // Cancelled wins over refunded, so with both true the cancelled label shows; with neither,
        // the expired-on label shows.
        binding.dateLabel.setText(
            if (isCancelled) R.string.cancelled_ticket_date_label
            else if (isRefunded) R.string.refunded_ticket_date_label
            else R.string.ticket_expired_on_date_label
        )
    }
}
