/*
 * Converts each selected millisecond timestamp into a Date and hands it to the view model.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import java.util.Date

class DateSelectionHandler(
    private val fragment: BuyTicketFragment
) : Function1<Long, Unit> {
    override fun invoke(selectedDate: Long) {
        fragment.viewModel.selectDate(Date(selectedDate))
    }
}
