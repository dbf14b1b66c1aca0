package de.talnolor.net

import de.talnolor.data.JourneyPushAbo
import de.talnolor.data.LinePushAbo
import de.talnolor.data.Location
import de.talnolor.data.MyCalendar
import de.talnolor.data.PushAbo
import de.talnolor.hci.model.JourneyFilter
import de.talnolor.hci.model.JourneySubscription
import de.talnolor.hci.model.Location2
import de.talnolor.hci.model.ServiceDays
import de.talnolor.hci.model.StatSubscription

/*
 * The push server's subscription parts and the app's alarms under the names SubscriptionDetailsRunnable
 * reads and sets them by, joined to the app's models and properties.
 */

/** The first service day (yyyyMMdd). */
internal val ServiceDays.startDate: String?
    get() = beginDate

/** The days the subscription runs, one '1' or '0' a day. */
internal val ServiceDays.weekdays: String?
    get() = weekdayBitfield

/** The begin time of a line subscription's daily interval. */
internal val ServiceDays.intervalBegin: String?
    get() = beginTime

/** The end time of a line subscription's daily interval. */
internal val ServiceDays.intervalEnd: String?
    get() = endTime

internal val JourneySubscription.journeyId: String
    get() = jid

internal val JourneySubscription.departureTime: String?
    get() = depTime

internal val JourneySubscription.departureLocation: Location2
    get() = depLoc

/** The arrival time (the hour SubscriptionDetailsRunnable reads with HciUtils.parseHour). */
internal val JourneySubscription.arrivalHour: String?
    get() = arrTime

internal val JourneySubscription.arrivalLocation: Location2
    get() = arrLoc

/** A line or region subscription's journey filters (none when absent). */
internal val StatSubscription.filters: List<JourneyFilter>
    get() = jnyFltrL.orEmpty()

internal fun PushAbo.setId(id: String) {
    this.id = id
}

internal fun PushAbo.setStatus(status: PushAbo.Status) {
    this.status = status
}

internal fun PushAbo.setSelectedWeekdays(days: BooleanArray) {
    selectedWeekdays = days
}

internal fun PushAbo.setPauseLimit(limit: MyCalendar?) {
    pauseLimit = limit
}

internal fun PushAbo.setEndDate(date: MyCalendar?) {
    endDate = date
}

internal fun PushAbo.setSubscribedChannelIds(ids: List<String>) {
    subscribedChannelIds = ids.toMutableList()
}

internal fun JourneyPushAbo.setJourneyId(id: String?) {
    journeyId = id
}

internal fun JourneyPushAbo.setJourneyDepartureTime(time: MyCalendar?) {
    journeyDepartureTime = time
}

internal fun JourneyPushAbo.setJourneyDepartureLocation(location: Location?) {
    journeyDepartureLocation = location
}

internal fun JourneyPushAbo.setJourneyArrivalTime(time: MyCalendar?) {
    journeyArrivalTime = time
}

internal fun JourneyPushAbo.setJourneyArrivalLocation(location: Location?) {
    journeyArrivalLocation = location
}

internal fun LinePushAbo.setLineName(name: String?) {
    lineName = name
}

internal fun LinePushAbo.setIntervalBegin(time: MyCalendar?) {
    intervalBegin = time
}

internal fun LinePushAbo.setIntervalEnd(time: MyCalendar?) {
    intervalEnd = time
}
