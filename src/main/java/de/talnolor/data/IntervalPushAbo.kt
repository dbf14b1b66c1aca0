/*
 * Holds a push subscription whose interval is defined by connection request params: reqParams.date
 * is the begin and reqParams.period its length in minutes. The end is never stored but derived as
 * begin plus period, so changing either bound rewrites date and period together. setIntervalBegin
 * and setIntervalEnd keep the opposite bound's time of day, move it onto the new bound's calendar
 * day, and clamp the resulting length into the given min/max range. The interval getters and both
 * setters require reqParams.date to be non-null.
 */
package de.talnolor.data

import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import java.util.Calendar

data class IntervalPushAbo(
    override var reqParams: TalnolorConnectionRequestParams,
    override val baimCtxRecon: String? = null
) : PushAbo(), RequestBasedPushAbo {

    override var id: String = ""

    override fun createCopy() = copyTo(
        IntervalPushAbo(TalnolorConnectionRequestParams(reqParams), baimCtxRecon)
    )

    val aboDate: MyCalendar?
        get() {
            return reqParams.date
        }

    val intervalBegin: MyCalendar
        get() {
            return reqParams.date!!
        }

    val intervalEnd: MyCalendar
        get() {
            // The period is added to a new MyCalendar built from date, not to date directly.
            return MyCalendar(reqParams.date!!).addMinutes(reqParams.period)
        }

    override val destinationLocationName: String
        get() {
            return reqParams.targetLocation.name
        }

    override val startLocationName: String
        get() {
            return reqParams.startLocation.name
        }

    fun setIntervalBegin(begin: MyCalendar, maxIntervalInMinutes: Int, minIntervalInMinutes: Int) {
        // The old end is captured before date is overwritten, because end is derived from date and
        // period.
        val end = MyCalendar(reqParams.date!!).addMinutes(reqParams.period)
        reqParams.date = begin
        // Keeps end's time of day but moves it onto begin's day; e.g. begin 23:00 and old end
        // 01:30 give an end before the begin, so 24 hours are added and the interval is 150
        // minutes.
        end.setField(Calendar.YEAR, begin.getField(Calendar.YEAR))
        end.setField(Calendar.MONTH, begin.getField(Calendar.MONTH))
        end.setField(Calendar.DAY_OF_MONTH, begin.getField(Calendar.DAY_OF_MONTH))
        // an end before the begin on the same day means the interval runs past midnight
        if (end.isBefore(begin)) {
            end.addHours(24)
        }
        // Clamps the length: with a max of 120, the 150-minute example stores period 120, so the
        // derived end becomes 01:00.
        if (end.minusMinutes(begin) > maxIntervalInMinutes) {
            reqParams.period = maxIntervalInMinutes
        } else if (end.minusMinutes(begin) < minIntervalInMinutes) {
            reqParams.period = minIntervalInMinutes
        } else {
            reqParams.period = end.minusMinutes(begin).toInt()
        }
    }

    fun setIntervalEnd(end: MyCalendar, maxIntervalInMinutes: Int, minIntervalInMinutes: Int) {
        val begin = MyCalendar(reqParams.date!!)
        begin.setField(Calendar.YEAR, end.getField(Calendar.YEAR))
        begin.setField(Calendar.MONTH, end.getField(Calendar.MONTH))
        begin.setField(Calendar.DAY_OF_MONTH, end.getField(Calendar.DAY_OF_MONTH))
        // An end earlier than the begin's time on the same day means the begin belongs to the
        // previous day.
        if (end.isBefore(begin)) {
            begin.addHours(-24)
        }
        if (end.minusMinutes(begin) > maxIntervalInMinutes) {
            reqParams.period = maxIntervalInMinutes
        } else if (end.minusMinutes(begin) < minIntervalInMinutes) {
            reqParams.period = minIntervalInMinutes
        } else {
            reqParams.period = end.minusMinutes(begin).toInt()
        }
        // The begin is recomputed as end minus the clamped period, so here the end stays fixed and
        // clamping moves the begin instead.
        reqParams.date = MyCalendar(end).addMinutes(-reqParams.period)
    }

    fun setRequestParams(reqParams: TalnolorConnectionRequestParams) {
        // The request type is set on the passed object itself before it replaces the current
        // params.
        reqParams.requestType = TalnolorConnectionRequestParams.REQUEST_TYPE.INTERVAL_PUSH
        this.reqParams = reqParams
    }
}
