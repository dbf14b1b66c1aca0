/*
 * Push subscription tied to one journey. Timetable bounds, the weekday bitfield and the
 * operation-day text all come from the first operation-day entry of the journey's stops. Location
 * names and the start date come from the separately set departure and arrival fields. Copies are
 * made through copyTo, which moves those fields and then defers to the base class.
 */
package de.talnolor.data

data class JourneyPushAbo(var journey: Journey) : PushAbo(), OperationDayBasedPushAbo {
    var journeyId: String? = null
    var journeyDepartureLocation: Location? = null
    var journeyArrivalLocation: Location? = null
    var journeyDepartureTime: MyCalendar? = null
    var journeyArrivalTime: MyCalendar? = null

    override var id = ""

    override val timetableBegin: MyCalendar? get() =
        getOperationDays()?.periodBegin

    override val timetableEnd: MyCalendar? get() =
        getOperationDays()?.periodEnd

    override val startLocationName get() =
        journeyDepartureLocation?.name

    override val destinationLocationName get() =
        journeyArrivalLocation?.name

    override val selectableWeekdaysBitfield: String? get() =
        getOperationDays()?.bitfield

    override val operationDaysText: String? get() =
        getOperationDays()?.description

    override val aboStartDate: MyCalendar? get() =
        journeyDepartureTime

    /**
     * Null when the journey has no stops, no operation days or an empty list; only the first entry
     * is read, and its restriction is ignored.
     */
    fun getOperationDays(): OperationDays? =
        journey.stops?.operationDays?.firstOrNull()?.item

    /**
     * Fields move only when the clone is a JourneyPushAbo; any other PushAbo gets just the
     * base-class copy.
     */
    override fun copyTo(clone: PushAbo): PushAbo {
        (clone as? JourneyPushAbo)?.apply {
            journeyId = this@JourneyPushAbo.journeyId
            journeyDepartureLocation = this@JourneyPushAbo.journeyDepartureLocation
            journeyArrivalLocation = this@JourneyPushAbo.journeyArrivalLocation
            journeyDepartureTime = this@JourneyPushAbo.journeyDepartureTime
            journeyArrivalTime = this@JourneyPushAbo.journeyArrivalTime
        }
        return super.copyTo(clone)
    }

    override fun createCopy() = copyTo(JourneyPushAbo(journey))

}
