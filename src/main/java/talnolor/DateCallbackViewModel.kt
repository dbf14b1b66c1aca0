package talnolor

import de.talnolor.data.MyCalendar

/**
 * A view model that receives the date and time picked for a search, with departure or arrival. The date sheet
 * ([DateTimeBottomSheet]) hands its choice to it as a [DateTimeListener].
 */
interface DateCallbackViewModel : DateTimeListener {
    fun setSelectedDate(selectedDate: MyCalendar, departure: Boolean)

    override fun onDateTimeSelected(dateTime: MyCalendar, departure: Boolean) = setSelectedDate(dateTime, departure)
}
