/*
 * Loads the details of a given set of push subscriptions and converts them into app-side
 * subscription models. One request is built with a SUBSCR_SEARCH frame for the user, followed by
 * one SUBSCR_DETAILS frame per id in aboIds; it is sent once and checked by ResponseHelper. A
 * first pass over the service results turns each SubscrDetailsResult into a connection, interval,
 * journey, region or line subscription. A second pass collects RSS subscriptions from the same
 * results. Both lists are returned together with a PushEventsHandler built from the whole
 * response, and any details result with a non-OK code aborts the call.
 */
package de.talnolor.net

import android.content.Context
import de.talnolor.android.R
import de.talnolor.app.PushException
import de.talnolor.app.SimpleConfig
import de.talnolor.data.ConnectionPushAbo
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.Journey
import de.talnolor.data.JourneyPushAbo
import de.talnolor.data.LinePushAbo
import de.talnolor.data.Location
import de.talnolor.data.MyCalendar
import de.talnolor.data.PushAbo
import de.talnolor.data.PushJourneyFilter
import de.talnolor.data.RegionPushAbo
import de.talnolor.data.RequestBasedPushAbo
import de.talnolor.data.RssPushAbo
import de.talnolor.data.SubscriptionDetailsResult
import de.talnolor.data.dummy.DummyProvider
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.hci.model.HCIJourneyFilterType
import de.talnolor.hci.model.HCIServiceMethod
import de.talnolor.hci.model.HciServiceRequestFrame
import de.talnolor.hci.model.ResultCode2
import de.talnolor.hci.model.SubscrChannelType
import de.talnolor.hci.model.SubscrDetailsRequest
import de.talnolor.hci.model.SubscrDetailsResult
import de.talnolor.hci.model.SubscrJourneyFilter
import de.talnolor.hci.model.SubscrSearchRequest
import de.talnolor.hci.model.SubscrStatus
import talnolor.HciClient
import talnolor.HciLocationMapper
import talnolor.HciRequestBuilder
import talnolor.HciUtils
import talnolor.PushChannelBuilder
import talnolor.PushEventsHandler
import talnolor.HciRequestFactory
import talnolor.ResponseHelper

class SubscriptionDetailsRunnable(
    private val userId: String,
    private val context: Context,
    private val aboIds: List<String>
) : TalnolorSubscriptionRequest.PushRunnable<SubscriptionDetailsResult> {

    /**
     * A push channel for userId is required: when PushChannelBuilder.build returns null, the call
     * fails early with PushException code -4 and a localized message, before any request is sent.
     */
    override suspend fun execute(): SubscriptionDetailsResult {
        val activeChannel = PushChannelBuilder.build(userId)
        if (activeChannel == null) {
            throw PushException(
                -4,
                context.resources.getString(R.string.haf_error_push_not_set_up)
            )
        }
        val requestFactory = HciRequestFactory.createNearbyConfig(context)
        val channelId = activeChannel.id
        val configOnly = false
        // The search frame always comes first, so a request is sent even when aboIds is empty.
        val searchRequest = SubscrSearchRequest(userId, configOnly)
        val serviceRequestFrames =
            mutableListOf(
                HciServiceRequestFrame(
                    searchRequest,
                    HCIServiceMethod.SUBSCR_SEARCH,
                    HciRequestBuilder.createDefaultInfo()
                )
            )
        // Each id must be a decimal integer string, because toInt throws NumberFormatException
        // otherwise. Every detail frame uses the active channel's id and channel type UNDEF.
        for (aboId in aboIds) {
            val detailRequest = SubscrDetailsRequest(
                aboId.toInt(),
                userId,
                channelId,
                SubscrChannelType.UNDEF,
                null
            )
            serviceRequestFrames.add(
                HciServiceRequestFrame(
                    detailRequest,
                    HCIServiceMethod.SUBSCR_DETAILS,
                    HciRequestBuilder.createDefaultInfo()
                )
            )
        }
        val request = requestFactory
            .createRequest(
                serviceRequestFrames
            )

        // A fresh HciClient is created from the context for this call, rather than injected as in
        // the other runnables.
        val client = HciClient(context)
        val response = client.sendRequest(request)
        ResponseHelper.checkResult(response)
        ResponseHelper.checkErrors(response)
        val aboList: MutableList<PushAbo> = ArrayList()
        // Every service result is visited, but only SubscrDetailsResult entries are converted; the
        // search result and other types are skipped here.
        for (serviceResult in response.svcResultList) {
            val result = serviceResult.result
            if (result is SubscrDetailsResult) {
                // A non-OK code on any details result aborts the whole call and discards the
                // subscriptions already converted.
                if (result.result.resultCode != ResultCode2.OK) {
                    ResponseHelper.throwResultError(result.result, "Result error")
                    // throwResultError always throws
                    throw NullPointerException()
                }
                // The sections are tested in the order connection, interval, journey, line, so a
                // details object carrying more than one yields only the first. When none matches,
                // abo stays null and nothing is added.
                var abo: PushAbo? = null
                val details = result.details
                if (details != null) {
                    val connection = details.connection
                    if (connection != null) {
                        // The connection is rebuilt from its ctxRecon string via
                        // fromConnectionString. Weekdays, monitor flags and, when present,
                        // hysteresis are then copied onto the subscription.
                        val params = TalnolorConnectionRequestParams
                            .fromConnectionString(connection.ctxRecon)
                        val connectionAbo = ConnectionPushAbo(DummyProvider.connection, params)
                        connectionAbo.setSelectedWeekdays(
                            ResponseHelper
                                .parseWeekdays(connection.serviceDays)
                        )
                        connectionAbo.addMonitorFlags(
                            ResponseHelper
                                .parseMonitorFlags(connection.monitorFlags)
                        )
                        if (connection.hysteresis != null) {
                            ResponseHelper.applyHysteresis(
                                connectionAbo,
                                connection.hysteresis
                            )
                        }
                        // Only whether pauseLimit is set matters: any non-null value gives the
                        // same fixed MyCalendar(189800, 0), and null clears the pause limit.
                        if (connection.serviceDays.pauseLimit != null) {
                            connectionAbo.setPauseLimit(MyCalendar(189800, 0))
                        } else {
                            connectionAbo.setPauseLimit(null)
                        }
                        abo = connectionAbo
                    } else if (details.interval != null) {
                        val interval = details.interval
                        val depLocation: Location = HciLocationMapper.createLocation(
                            null,
                            interval.depLoc
                        )
                        val arrLocation: Location = HciLocationMapper.createLocation(
                            null,
                            interval.arrLoc
                        )
                        // The via array always has maxVias slots. Slots past the server list stay
                        // null, and server vias beyond maxVias are dropped. Example: maxVias 3 and
                        // two vias give [v0, v1, null].
                        var viaLocations = arrayOfNulls<Location>(
                            SimpleConfig.getCurrent().maxVias
                        )
                        for (i in 0 until SimpleConfig.getCurrent().maxVias) {
                            if (i < interval.viaLocL.size) {
                                viaLocations[i] = HciLocationMapper
                                    .createLocation(
                                        null,
                                        interval.viaLocL.get(i)
                                    )
                            }
                        }
                        val date =
                            HciUtils.parseDateTime(interval.serviceDays.startDate, interval.time)
                        val connectionParams = TalnolorConnectionRequestParams(
                            depLocation,
                            arrLocation,
                            viaLocations,
                            date
                        )
                        connectionParams.setPeriod(interval.period)
                        val filters: MutableList<PushJourneyFilter> = ArrayList()
                        // Each server filter is copied field by field onto the app filter: type to
                        // product, mode to line, value to direction, meta to stop and locIndex to
                        // priority. The enums are stored by their toString text.
                        for (filter in interval.jnyFltrL) {
                            val jf = PushJourneyFilter()
                            jf.product = filter.type.toString()
                            jf.line = filter.mode.toString()
                            jf.direction = filter.value
                            jf.stop = filter.meta
                            jf.priority = filter.locIndex
                            filters.add(jf)
                        }
                        connectionParams.setPushJourneyFilters(filters)
                        val intervalAbo = IntervalPushAbo(connectionParams)
                        // The weekdays string is read one character per day, with '1' meaning
                        // selected and any other character not. A null string leaves all seven
                        // days unselected. Example: "1111100" selects the first five entries.
                        val days = interval.serviceDays.weekdays
                        val bdays = BooleanArray(7)
                        if (days != null) {
                            for (i in days.indices) {
                                bdays[i] = days[i] == '1'
                            }
                        }
                        intervalAbo.setSelectedWeekdays(bdays)
                        intervalAbo.addMonitorFlags(
                            ResponseHelper
                                .parseMonitorFlags(interval.monitorFlags)
                        )
                        // The end date is set only when present, whereas the pause limit below is
                        // always written, either as the fixed value or as null.
                        if (interval.serviceDays.endDate != null) {
                            intervalAbo.setEndDate(HciUtils.parseDate(interval.serviceDays.endDate))
                        }
                        if (interval.serviceDays.pauseLimit != null) {
                            intervalAbo.setPauseLimit(MyCalendar(189800, 0))
                        } else {
                            intervalAbo.setPauseLimit(null)
                        }
                        if (interval.hysteresis != null) {
                            ResponseHelper.applyHysteresis(
                                intervalAbo,
                                interval.hysteresis
                            )
                        }
                        abo = intervalAbo
                    } else if (details.journey != null) {
                        val journey = details.journey
                        val journeyAbo = JourneyPushAbo(Journey.sample())
                        journeyAbo.setJourneyId(journey.journeyId)
                        // Departure time combines the service start date with departureTime.
                        // Arrival time below pairs the day count of that same start date with the
                        // parsed arrival hour.
                        journeyAbo.setJourneyDepartureTime(
                            HciUtils.parseDateTime(
                                journey.serviceDays.startDate,
                                journey.departureTime
                            )
                        )
                        journeyAbo.setJourneyDepartureLocation(
                            HciLocationMapper.createLocation(
                                null, journey.departureLocation
                            )
                        )
                        journeyAbo.setJourneyArrivalTime(
                            MyCalendar(
                                HciUtils.parseDate(journey.serviceDays.startDate)
                                    .daysSinceBase,
                                HciUtils.parseHour(journey.arrivalHour)
                            )
                        )
                        journeyAbo.setJourneyArrivalLocation(
                            HciLocationMapper.createLocation(
                                null, journey.arrivalLocation
                            )
                        )
                        journeyAbo.setSelectedWeekdays(
                            ResponseHelper.parseWeekdays(
                                journey.serviceDays
                            )
                        )
                        journeyAbo.addMonitorFlags(
                            ResponseHelper
                                .parseMonitorFlags(journey.monitorFlags)
                        )
                        if (journey.hysteresis != null) {
                            ResponseHelper.applyHysteresis(
                                journeyAbo,
                                journey.hysteresis
                            )
                        }
                        abo = journeyAbo
                    } else if (details.line != null) {
                        val line = details.line
                        // A nonzero regionId makes this a region subscription that carries only
                        // monitor flags. The line's filters, service days and name are then
                        // ignored.
                        if (line.regionId != 0) {
                            val regionAbo = RegionPushAbo(line.regionId)
                            regionAbo.addMonitorFlags(
                                ResponseHelper.parseMonitorFlags(line.monitorFlags)
                            )
                            abo = regionAbo
                        } else {
                            // When several filters have type PID, the last one wins, and its value
                            // becomes the line name.
                            var journeyFilter: SubscrJourneyFilter? = null
                            for (filter in line.filters) {
                                if (filter.type == HCIJourneyFilterType.PID) {
                                    journeyFilter = filter
                                }
                            }
                            // Without a PID filter the whole result is skipped by continue. This
                            // line subscription then gets no id or status and is left out of
                            // aboList, though the second pass still reads its rss section.
                            if (journeyFilter == null) {
                                continue
                            }
                            val lineAbo = LinePushAbo()
                            // Missing service days leave the end date, weekdays and interval
                            // bounds unset. Present service days always set a weekday array, all
                            // false when weekdays is null.
                            if (line.serviceDays != null) {
                                if (line.serviceDays.endDate != null) {
                                    lineAbo.setEndDate(HciUtils.parseDate(line.serviceDays.endDate))
                                }
                                val days2 = line.serviceDays.weekdays
                                val bdays2 = BooleanArray(7)
                                if (days2 != null) {
                                    for (i in days2.indices) {
                                        bdays2[i] = days2[i] == '1'
                                    }
                                }
                                lineAbo.setSelectedWeekdays(bdays2)
                                val beginStr = line.serviceDays.intervalBegin
                                val endStr = line.serviceDays.intervalEnd
                                // Interval bounds are set only as a pair, each parsed as a time
                                // with the constant date argument "0".
                                if (beginStr != null && endStr != null) {
                                    lineAbo.setIntervalBegin(HciUtils.parseDateTime("0", beginStr))
                                    lineAbo.setIntervalEnd(HciUtils.parseDateTime("0", endStr))
                                }
                            }
                            lineAbo.setLineName(journeyFilter.value)
                            abo = lineAbo
                        }
                    }
                    // Fields common to every kind are applied only after a subscription was built:
                    // the numeric details id as a string, the mapped status, the subscribed
                    // channel ids and, for request-based kinds, the baim flag.
                    if (abo != null) {
                        abo.setId(details.id.toString())
                        val status: PushAbo.Status
                        // Each listed server status maps to the app status of the same name; any
                        // other value becomes NONE.
                        status = when (details.status) {
                            SubscrStatus.ACTIVE -> PushAbo.Status.ACTIVE
                            SubscrStatus.DEACTIVATED_BY_USER -> PushAbo.Status.DEACTIVATED_BY_USER
                            SubscrStatus.END_OF_MONITORING -> PushAbo.Status.END_OF_MONITORING
                            SubscrStatus.EXPIRED -> PushAbo.Status.EXPIRED
                            SubscrStatus.INVALID -> PushAbo.Status.INVALID
                            SubscrStatus.MONITORING -> PushAbo.Status.MONITORING
                            SubscrStatus.NOT_MATCHING -> PushAbo.Status.NOT_MATCHING
                            SubscrStatus.SNOOZED_TODAY -> PushAbo.Status.SNOOZED_TODAY
                            else -> PushAbo.Status.NONE
                        }
                        abo.setStatus(status)
                        val channelIds = ArrayList<String>()
                        // Channel ids are copied in server order, duplicates included.
                        for (commChannel in details.channels) {
                            channelIds.add(commChannel.channelId)
                        }
                        abo.setSubscribedChannelIds(channelIds)
                        // baim is applied only to RequestBasedPushAbo kinds; for any other kind it
                        // has no effect.
                        if (details.baim && abo is RequestBasedPushAbo) {
                            (abo as RequestBasedPushAbo).setBaimEnabled(true)
                        }
                    }
                }
                if (abo != null) {
                    aboList.add(abo)
                }
            }
        }
        ResponseHelper.checkResult(response)
        ResponseHelper.checkErrors(response)
        // The second pass visits the same results and again aborts on a non-OK code. Every details
        // result with an rss section adds an RssPushAbo with its address and the details id as a
        // string, whether or not the first pass built a subscription for it.
        val rssAboList: MutableList<RssPushAbo> = ArrayList()
        for (serviceResult in response.svcResultList) {
            val result = serviceResult.result
            if (result !is SubscrDetailsResult) {
                continue
            }
            if (result.result.resultCode != ResultCode2.OK) {
                ResponseHelper.throwResultError(result.result, "Result error")
                // throwResultError always throws
                throw NullPointerException()
            }
            if (result.details != null) {
                if (result.details.rss != null) {
                    rssAboList.add(
                        RssPushAbo(
                            result.details.rss.rssAddress,
                            result.details.id.toString()
                        )
                    )
                }
            }
        }
        // The handler receives the full response, including the search result that both passes
        // skip.
        val pushEventsHandler = PushEventsHandler(response)
        return SubscriptionDetailsResult(aboList, rssAboList, pushEventsHandler)
    }
}
