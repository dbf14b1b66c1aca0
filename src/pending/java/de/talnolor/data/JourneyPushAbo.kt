package de.talnolor.data

data class JourneyPushAbo(var journey: Journey) : PushAbo(), OperationDayBasedPushAbo {
    var journeyId: String? = null
    var journeyDepartureLocation: Location? = null
    var journeyArrivalLocation: Location? = null
    var journeyDepartureTime: MyCalendar? = null
    var journeyArrivalTime: MyCalendar? = null

    override var id = ""

    /**
     * Timetable bounds, weekday bitfield and days text all come from that same first entry.
     */
    override fun getTimetableBegin(): MyCalendar? =
        getOperationDays()?.periodBegin

    override fun getTimetableEnd(): MyCalendar? =
        getOperationDays()?.periodEnd

    override fun getStartLocationName() =
        journeyDepartureLocation?.name

    override fun getDestinationLocationName() =
        journeyArrivalLocation?.name

    override fun getSelectableWeekdaysBitfield(): String? =
        getOperationDays()?.bitfield

    override fun getOperationDaysText(): String? =
        getOperationDays()?.description

    override fun getAboStartDate(): MyCalendar? =
        journeyDepartureTime

    /**
     * Only the first operation-days entry counts; null when the journey has no stops or no
     * entries.
     */
    fun getOperationDays(): OperationDays? =
        journey.stops?.operationDays?.firstOrNull()?.item

    /**
     * Only a JourneyPushAbo clone receives these fields; any clone still gets the base state
     * copied.
     */
    override fun copyStateTo(clone: PushAbo): PushAbo {
        (clone as? JourneyPushAbo)?.apply {
            journeyId = this@JourneyPushAbo.journeyId
            journeyDepartureLocation = this@JourneyPushAbo.journeyDepartureLocation
            journeyArrivalLocation = this@JourneyPushAbo.journeyArrivalLocation
            journeyDepartureTime = this@JourneyPushAbo.journeyDepartureTime
            journeyArrivalTime = this@JourneyPushAbo.journeyArrivalTime
        }
        return super.copyStateTo(clone)
    }

    /**
     * The copy reuses this journey instance rather than a new one.
     */
    override fun createCopy() = copyStateTo(JourneyPushAbo(journey))

}
