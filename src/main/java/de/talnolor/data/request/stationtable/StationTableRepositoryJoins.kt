package de.talnolor.data.request.stationtable

import de.talnolor.data.MyCalendar
import de.talnolor.data.StationTable
import talnolor.HciCache
import talnolor.HciClient

/*
 * What the station table repositories name on the HCI client and on a station table, under the names they use.
 */

/** Whether the device has a network that reaches the internet. */
fun HciClient.isNetworkAvailable(): Boolean = isAvailable()

/** Sets the cache mode of the following requests and the name of their cache file (see [HciClient.setCacheMode]). */
fun HciClient.configure(mode: HciCache.Mode, cacheFileName: String) = setCacheMode(mode, cacheFileName)

/** The number of the table's entries. */
val StationTable.size: Int
    get() = size()

/** Sets the moment the board is requested for (the next page's start when scrolling down). */
fun TalnolorStationTableRequestParams.setDate(date: MyCalendar) {
    this.date = date
}

/** The moment [seconds] later (the calendar itself, moved on). */
operator fun MyCalendar.plus(seconds: Int): MyCalendar = addSeconds(seconds)
