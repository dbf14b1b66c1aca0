package de.talnolor.utils

import de.talnolor.data.ConSection
import de.talnolor.data.Connection
import de.talnolor.data.DataUtils
import de.talnolor.data.MyCalendar

/**
 * Date and time of a connection's sections, as the navigation cards and the trip they follow read them.
 */
object CalendarUtils {

    /**
     * The departure ([departure] true) or arrival time of [section] on the day of [connection] (its real-time time
     * where known); a time past midnight (`dHHmm`) lands on the following day.
     */
    @JvmStatic
    fun getSectionCalendar(connection: Connection, section: ConSection, departure: Boolean): MyCalendar {
        val stop = if (departure) section.departureStop else section.arrivalStop
        return connection.date.withTime(DataUtils.getStopTime(stop, departure))
    }

    /** Minutes from the time [from] to the time [to] (both `dHHmm`/`HHmm`), negative when [to] is earlier. */
    @JvmStatic
    fun getTimeDiff(from: Int, to: Int): Int = DataUtils.getTimeDifference(to, from)
}
