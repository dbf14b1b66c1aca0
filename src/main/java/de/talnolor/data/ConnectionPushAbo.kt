/*
 * Presents a Connection and its request parameters as a push subscription: location names, start
 * date and timetable fields are read through to them on each access, while the checksums are
 * captured once when the object is built.
 */
package de.talnolor.data

import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

data class ConnectionPushAbo(
    var connection: Connection,
    override var reqParams: TalnolorConnectionRequestParams,
    override val baimCtxRecon: String? = null
) : PushAbo(), RequestBasedPushAbo, OperationDayBasedPushAbo {

    var isNavigationAbo = false

    override val startLocationName get() = connection.fromStop.location.name
    override val destinationLocationName get() = connection.toStop.location.name

    override var id: String = ""

    /**
     * Copied at construction, so assigning a new connection later leaves this value as it was
     * unless it is also set.
     */
    var checksum = connection.checksum

    var checksumAnyDay = connection.checksumAnyDay

    override val aboStartDate: MyCalendar
        get() = reqParams.date

    /**
     * This getter and the operation-day getters below return null when the connection has no
     * operationDays.
     */
    override val timetableBegin: MyCalendar?
        get() = connection.operationDays?.periodBegin

    override val timetableEnd: MyCalendar?
        get() = connection.operationDays?.periodEnd

    override val selectableWeekdaysBitfield: String?
        get() = connection.operationDays?.bitfield

    override val operationDaysText: String?
        get() = connection.operationDays?.description

    /**
     * Both this override and setBaimEnabled name their supertype explicitly to choose which
     * inherited implementation runs.
     */
    override val countAtWeekdays: IntArray
        get() = super<OperationDayBasedPushAbo>.countAtWeekdays

    override fun setBaimEnabled(baimEnabled: Boolean) {
        super<RequestBasedPushAbo>.setBaimEnabled(baimEnabled)
    }

    /**
     * connection is passed as is, while reqParams gets a new TalnolorConnectionRequestParams built
     * from it; isNavigationAbo is set afterwards because it is not a constructor parameter.
     */
    override fun createCopy(): PushAbo = copyTo(
        ConnectionPushAbo(
            connection,
            TalnolorConnectionRequestParams(reqParams),
            baimCtxRecon
        ).also { it.isNavigationAbo = isNavigationAbo }
    )

}
