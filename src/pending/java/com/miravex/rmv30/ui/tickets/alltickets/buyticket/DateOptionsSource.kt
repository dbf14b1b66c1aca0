/*
 * Builds date options from the selected date's epoch-millisecond value, giving an empty list when
 * no date is selected.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import talnolor.DateOption
import talnolor.DateUtilsWrapper
import talnolor.OptionsSource
import java.util.Date

// Offers the currently selected date, if any, as the only option.
class DateOptionsSource(
    private val fragment: BuyTicketFragment
) : OptionsSource() {
    override fun buildDateOptions(): Collection<DateOption> {
        return buildList {
            selectedDate()?.let {
                val option = fragment.viewModel.calendar.normalize(Date(it)).run {
                    DateOption(
                        date = it,
                        monthStartDate = DateUtilsWrapper.startOfMonth(this).time
                    )
                }
                add(option)
            }
        }
    }
}
