/*
 * Creates or updates a server-side push subscription for a PushAbo. run() checks push setup and
 * user agreement, makes sure the device is registered on the server and rejects duplicate abos. It
 * gives a new abo a default channel, then passes a SubscribeRunnable to safeRun. The runnable
 * builds the subscription type that matches the abo's subtype and wraps it in a create or update
 * frame. It sends the frame and writes the returned id back into the abo, so the abo's channel
 * list and id are shared state that both classes change.
 */
package de.talnolor.net

import android.content.Context
import de.talnolor.android.R
import de.talnolor.app.PushException
import de.talnolor.data.ConnectionPushAbo
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.JourneyPushAbo
import de.talnolor.data.LinePushAbo
import de.talnolor.data.MyCalendar
import de.talnolor.data.PushAbo
import de.talnolor.data.RegionPushAbo
import de.talnolor.data.RequestBasedPushAbo
import de.talnolor.data.push.PushRepository
import de.talnolor.hci.handler.options.HciOptionHandler
import de.talnolor.hci.model.HCIJourneyFilterMode
import de.talnolor.hci.model.HCIJourneyFilterType
import de.talnolor.hci.model.HCIServiceMethod
import de.talnolor.hci.model.HCISubscrChannel
import de.talnolor.hci.model.HCISubscrIntvl
import de.talnolor.hci.model.HciServiceRequestFrame
import de.talnolor.hci.model.JourneyFilter
import de.talnolor.hci.model.JourneySubscription
import de.talnolor.hci.model.ServiceDays
import de.talnolor.hci.model.ServiceSubscription
import de.talnolor.hci.model.SubscrCreateRequest
import de.talnolor.hci.model.SubscrUpdateRequest
import de.talnolor.hci.model.SubscriptionConnection
import de.talnolor.notification.registration.PushRegistrationHandler
import talnolor.HciConverters
import talnolor.isBarrierFree
import talnolor.HciRequestBuilder
import talnolor.HciRequestFactory
import talnolor.HciUtils
import talnolor.LocationMapper
import talnolor.NetworkChecker
import talnolor.PushChannelBuilder
import talnolor.PushRequestFactory
import java.io.IOException

/**
 * Holds the context and the abo; run() may change the abo's channel list before the runnable
 * changes its id.
 */
class SubscribeContinuation(
    private val context: Context,
    private val abo: PushAbo
) {

    /**
     * Each check below throws before any network request, so a failed precondition leaves the abo
     * unchanged.
     */
    suspend fun run() {
        TalnolorSubscriptionRequest.requirePushSetUp(context)
        TalnolorSubscriptionRequest.checkUserAgreement(context, "subscribe called without user agreement. Please use runIfUserHasAgreed instead.")
        val registrationHandler = PushRegistrationHandler.getInstance()
        // Registration is attempted at most once per call, and only when the device is not yet
        // registered.
        if (!registrationHandler.isRegisteredOnServer(context)) {
            registrationHandler.updateServerRegistration(context, true)
        }
        // The registration state is read again after the update attempt; if it is still missing,
        // error code -3 is raised instead of sending a subscription that the server could not link
        // to a user.
        if (!PushRegistrationHandler.getInstance().isRegisteredOnServer(context)) {
            throw PushException(
                -3,
                context.getString(R.string.haf_error_push_reg_title)
            )
        }

        // Duplicate detection runs against stored abos before any channel is assigned, and reports
        // error code -8.
        if (PushRepository.instance.hasEquivalentAbo(context, abo)) {
            throw PushException(
                -8,
                context.getString(R.string.haf_error_push_duplicate)
            )
        }

        val userId = PushRegistrationHandler.getInstance().getUserId(context)
        // Only a new abo (empty id) with no channels gets the default channel built from the user
        // id; if buildChannel returns null, the list stays empty.
        if (abo.id.isEmpty() && abo.subscribedChannelIds.size == 0) {
            abo.subscribedChannelIds = arrayListOf<String>().apply {
                PushChannelBuilder.buildChannel(userId)?.let { add(it.id) }
            }
        }

        // The safe cast passes null for abos that are not request based.
        TalnolorSubscriptionRequest.applyBaimReconstruction(context, abo as? RequestBasedPushAbo)

        TalnolorSubscriptionRequest.safeRun(
            context,
            SubscribeRunnable(context, abo, userId)
        )
    }

    private class SubscribeRunnable(
        private val context: Context,
        private val abo: PushAbo,
        private val userId: String,
    ) : TalnolorSubscriptionRequest.PushRunnable<Unit> {

        /**
         * Replaces the channel list with the single channel built from the user id, dropping any
         * other ids the abo held.
         */
        override fun onComplete() {
            abo.subscribedChannelIds = arrayListOf<String>().apply {
                PushChannelBuilder.buildChannel(userId)?.let { add(it.id) }
            }
        }

        @Throws(IOException::class)
        override suspend fun execute() {
            // Only the channels that getActiveChannels returns for the stored ids are sent to the
            // server.
            val channels = PushChannelBuilder.getActiveChannels(context, abo.subscribedChannelIds)
            val request = HciRequestFactory.createNearbyConfig(context)
            // Exactly one of these four is set by the when below; the others stay null and are
            // still passed positionally to the request constructors.
            var intvlSubscr: HCISubscrIntvl? = null
            var conSubscr: SubscriptionConnection? = null
            var jnySubscr: JourneySubscription? = null
            var statSubscr: ServiceSubscription? = null

            when (abo) {
                is IntervalPushAbo -> intvlSubscr = request.buildIntervalSubscription(abo, PushRequestFactory.mapMonitorFlags(abo))
                is JourneyPushAbo -> {
                    // A journey subscription cannot be built without a departure time, so its
                    // absence raises IllegalArgumentException.
                    val departureTime = abo.journeyDepartureTime ?: throw IllegalArgumentException("departure time must not be null")
                    jnySubscr = JourneySubscription(
                        ServiceDays(
                            HciConverters.toHciDateString(departureTime),
                            null,
                            null
                        ).apply {
                            // A repeating journey takes its end date from timetableEnd (null if
                            // unset) plus a weekday bitfield; a one-off journey uses the departure
                            // date as both begin and end, covering a single day.
                            when {
                                abo.isRepetitionSet -> {
                                    endDate = abo.timetableEnd?.let(HciConverters::toHciDateString)
                                    weekdayBitfield = PushRequestFactory.buildWeekdayBitfield(abo)
                                }
                                else -> endDate = HciConverters.toHciDateString(departureTime)
                            }
                        },
                        abo.journey.handle?.data ?: throw IllegalArgumentException("journey handle data is required"),
                        LocationMapper.toHciLocation(abo.journeyArrivalLocation),
                        LocationMapper.toHciLocation(abo.journeyDepartureLocation),
                        PushRequestFactory.buildNotifyOptions(abo),
                        PushRequestFactory.mapMonitorFlags(abo),
                        null,
                        abo.journeyArrivalTime?.let { HciUtils.formatTimeWithDayOffset(it, departureTime, true) },
                        HciUtils.formatTime(departureTime, true),
                        null
                    )
                }
                is ConnectionPushAbo -> conSubscr = PushRequestFactory.buildConnectionSubscription(abo, PushRequestFactory.mapMonitorFlags(abo), PushRequestFactory.buildNotifyOptions(abo))
                is RegionPushAbo -> {
                    // A region subscription has no journey filter and no service days, only
                    // monitor flags and the region id.
                    statSubscr = ServiceSubscription(
                        null,
                        PushRequestFactory.mapMonitorFlags(abo),
                        null,
                        abo.regionId
                    )
                }
                is LinePushAbo -> {
                    // A line subscription includes journeys whose PID matches lineName and starts
                    // today; for example, seven weekdays with only the first and fifth set yield
                    // "1000100".
                    statSubscr = ServiceSubscription(
                        listOf(
                            JourneyFilter(
                                type = HCIJourneyFilterType.PID,
                                mode = HCIJourneyFilterMode.INC,
                                value = abo.lineName
                            )
                        ),
                        null,
                        ServiceDays(
                            HciConverters.toHciDateString(MyCalendar()),
                            null,
                            // one character per weekday
                            abo.selectedWeekdays.joinToString(separator = "") { if (it) "1" else "0" }
                        ).apply {
                            // Times are set only when a begin exists, and an end is set only if
                            // both exist; the end is formatted relative to the begin with
                            // formatTimeWithDayOffset.
                            abo.intervalBegin?.let { begin ->
                                beginTime = HciUtils.formatTime(begin, false)
                                abo.intervalEnd?.let {
                                    endTime = HciUtils.formatTimeWithDayOffset(it, begin, false)
                                }
                            }
                        },
                        0
                    )
                }
                else -> throw IllegalArgumentException("Push Type not Supported")
            }

            // Each active channel maps to an HCISubscrChannel that carries only its id, with
            // singleUse false and all targeting fields null.
            val pushChannels = arrayListOf<HCISubscrChannel>().apply {
                channels.forEach {
                    add(
                        HCISubscrChannel(
                            id = it.id,
                            connectivity = null,
                            msgStyle = null,
                            singleUse = false,
                            targetControl = null,
                            tgtNetworkId = null,
                            tgtProvId = null,
                            tgtType = null
                        )
                    )
                }
            }

            // Pausing stamps pausedSince only on connection and interval service days; journey and
            // service subscriptions are sent unchanged.
            if (abo.isPaused) {
                conSubscr?.serviceDays?.pausedSince = MyCalendar().formatDateTime(true)
                intvlSubscr?.serviceDays?.pausedSince = MyCalendar().formatDateTime(true)
            }

            // An empty id selects SUBSCR_CREATE, any other id selects SUBSCR_UPDATE; toInt throws
            // NumberFormatException if the id is not numeric.
            val subRequest = (if (abo.id == "") {
                SubscrCreateRequest(
                    userId,
                    pushChannels,
                    conSubscr,
                    intvlSubscr,
                    jnySubscr,
                    null,
                    statSubscr,
                    when {
                        // Last argument: a non-repeating connection gives 1, a repeating one gives
                        // 0, an interval gives 0 and every other type gives null.
                        abo is ConnectionPushAbo -> if (!abo.isRepetitionSet) 1 else 0
                        abo is IntervalPushAbo -> 0
                        else -> null
                    }
                ).apply {
                    // baim is true only for request-based abos whose reqParams isBarrierFree
                    // accepts with the "baim" option handler; the cast is nullable, so a missing
                    // handler is passed as null.
                    baim = abo is RequestBasedPushAbo && HciConverters.isBarrierFree(abo.reqParams, request.optionHandlers["baim"] as HciOptionHandler<*>?)
                }.let {
                    HciServiceRequestFrame(it, HCIServiceMethod.SUBSCR_CREATE, null, null)
                }
            } else {
                // Unlike the create request, the update has no slot for the sixth create argument,
                // so the same subscriptions shift position.
                SubscrUpdateRequest(
                    abo.id.toInt(),
                    userId,
                    pushChannels,
                    conSubscr,
                    intvlSubscr,
                    jnySubscr,
                    statSubscr,
                    when {
                        abo is ConnectionPushAbo -> if (!abo.isRepetitionSet) 1 else 0
                        abo is IntervalPushAbo -> 0
                        else -> null
                    }
                ).apply {
                    baim = abo is RequestBasedPushAbo && HciConverters.isBarrierFree(abo.reqParams, request.optionHandlers["baim"] as HciOptionHandler<*>?)
                }.let {
                    HciServiceRequestFrame(it, HCIServiceMethod.SUBSCR_UPDATE, null, null)
                }
            }).also {
                // Default info is attached to the frame in both branches.
                it.info = HciRequestBuilder.createDefaultInfo()
            }

            // A single-frame request is sent and the parsed id overwrites abo.id, so any later run
            // of the same abo takes the update branch.
            abo.id = request.subscriptionIdParser.parseId(NetworkChecker(context).sendRequest(request.createRequest(listOf(subRequest))))
        }
    }
}
