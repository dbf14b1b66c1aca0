package talnolor

import de.talnolor.data.MyCalendar

/**
 * A view model that receives the date and time picked for a search, with departure or arrival.
 */
interface DateCallbackViewModel {
    fun setSelectedDate(selectedDate: MyCalendar, departure: Boolean)
}
