/*
 * Builds HCI requests that create, update and delete push channels and update push subscriptions.
 * Each public request method wraps one service request in an HciServiceRequestFrame with
 * createDefaultInfo() meta and hands a one-element list to the inherited createRequest.
 * Subscription updates branch on the alarm type. Connection alarms are assembled by the stateless
 * companion helpers for service days, weekday bitfield, hysteresis and monitor flags. Interval
 * alarms go through buildIntervalSubscription, which needs the instance's configuration and option
 * handlers to resolve locations. The option handler map also supplies the "baim" handler that
 * decides the barrier-free flag.
 */
package talnolor

import de.talnolor.app.PushException
import de.talnolor.data.ConnectionPushAbo
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.MyCalendar
import de.talnolor.data.OperationDayBasedPushAbo
import de.talnolor.data.PushAbo
import de.talnolor.data.PushChannel
import de.talnolor.data.RequestBasedPushAbo
import de.talnolor.hci.handler.options.HciOptionHandler
import de.talnolor.hci.model.ChannelDeleteRequest
import de.talnolor.hci.model.ChannelOptionType
import de.talnolor.hci.model.HCIRequest
import de.talnolor.hci.model.HCIServiceMethod
import de.talnolor.hci.model.HCISubscrChannel
import de.talnolor.hci.model.HCISubscrIntvl
import de.talnolor.hci.model.HciServiceRequestFrame
import de.talnolor.hci.model.Hysteresis
import de.talnolor.hci.model.MonitorFlag
import de.talnolor.hci.model.ServiceDays
import de.talnolor.hci.model.SubscrChannelCreate
import de.talnolor.hci.model.SubscrChannelOption
import de.talnolor.hci.model.SubscrChannelType
import de.talnolor.hci.model.SubscrChannelUpdateRequest
import de.talnolor.hci.model.SubscrType
import de.talnolor.hci.model.SubscrUpdateRequest
import de.talnolor.hci.model.SubscriptionConnection
import de.talnolor.utils.HciInterfaceAuthentication
import de.talnolor.utils.HciInterfaceClient
import de.talnolor.utils.HciInterfaceConfiguration
import java.util.Locale

/**
 * Factory for creating HCIRequests for push subscriptions and channels
 */
class PushRequestFactory(
    version: String,
    authType: String?,
    authentication: HciInterfaceAuthentication?,
    configuration: HciInterfaceConfiguration?,
    client: HciInterfaceClient?,
    optionsHandlers: Map<String, Any?>
) : HciRequestBuilder(version, authType, authentication, configuration, client) {

    /**
     * Handlers keyed by option name; the "baim" entry is cast to HciOptionHandler<*>? when
     * updating subscriptions, so a missing key yields null, and the whole map is passed on to
     * ConnectionOptionsApplier for interval alarms.
     */
    val optionHandlers = optionsHandlers
    val requestBuilder = RequestBuilder()

    /**
     * The channel type is fixed to ANDROID and the channel is created enabled; each supported
     * subscription is mapped by its enum name through SubscrType.from.
     */
    fun createChannelCreateRequest(
        userId: String,
        url: String?,
        supportedSubscriptions: ArrayList<PushChannel.SupportedSubscription>,
        notificationLanguage: String?,
        customerType: String?
    ): HCIRequest {
        val request = SubscrChannelCreate(
            SubscrChannelType.ANDROID,
            userId,
            emptyList(),
            supportedSubscriptions.map { SubscrType.from(it.name) },
            true,
            url,
            null,
            notificationLanguage,
            null
        )

        // Options are only overwritten when a customer type is given; otherwise whatever the
        // constructor set is kept.
        if (customerType != null) {
            request.options = listOf(SubscrChannelOption(ChannelOptionType.CUSTOMER_TYPE, customerType))
        }

        // Channel requests use the fixed frame id "0".
        val hciServiceRequestFrame = HciServiceRequestFrame(
            request = request,
            method = HCIServiceMethod.SUBSCR_CHANNEL_CREATE,
            meta = createDefaultInfo(),
            id = "0"
        )

        return createRequest(listOf(hciServiceRequestFrame))
    }

    /**
     * Only entries that are PushChannel.ChannelOption survive the filter; option, subscription and
     * channel types are mapped between enums by name, so the names must match on both sides.
     */
    fun createChannelUpdateRequest(userId: String, channel: PushChannel): HCIRequest {
        val channelUpdateRequest = SubscrChannelUpdateRequest(
            userId = userId,
            channel =
            HCISubscrChannel(
                id = channel.id,
                options = channel.channelOptions.filterIsInstance<PushChannel.ChannelOption>().map {
                    SubscrChannelOption(ChannelOptionType.from(it.type.name), it.value)
                },
                supportedSubscriptions = channel.supportedSubscriptionTypes.map { SubscrType.from(it.name) },
                enabled = channel.isEnabled,
                description = channel.description,
                url = channel.url,
                notificationLanguage = channel.name,
                type = SubscrChannelType.from(channel.type.name)
            )
        )

        return createRequest(
            listOf(
                HciServiceRequestFrame(
                    channelUpdateRequest,
                    HCIServiceMethod.SUBSCR_CHANNEL_UPDATE,
                    createDefaultInfo(),
                    id = "0"
                )
            )
        )
    }

    /**
     * Deletion needs only the user and channel ids.
     */
    fun createChannelDeleteRequest(userId: String, channelId: String): HCIRequest {
        return createRequest(
            listOf(
                HciServiceRequestFrame(
                    ChannelDeleteRequest(userId = userId, channelId = channelId),
                    HCIServiceMethod.SUBSCR_CHANNEL_DELETE,
                    createDefaultInfo(),
                    id = "0"
                )
            )
        )
    }

    /**
     * Channels are referenced by id only. Connection and interval alarms are supported; any other
     * PushAbo type raises PushException with code -4. When isPaused is set, the current date-time
     * is added as a pause date to the service days of whichever subscription was built.
     */
    fun createSubscriptionUpdateRequest(
        userId: String,
        isPaused: Boolean,
        abo: PushAbo,
        activeChannels: ArrayList<PushChannel>
    ): HCIRequest {
        val channels = activeChannels.map {
            HCISubscrChannel(
                id = it.id
            )
        }

        // Exactly one of these two ends up non-null, chosen by the alarm type below.
        val subscrConnection: SubscriptionConnection?
        val subscrIntvl: HCISubscrIntvl?
        var rt: Int? = null;

        if (abo is ConnectionPushAbo) {
            subscrIntvl = null
            subscrConnection = buildConnectionSubscription(
                abo,
                mapMonitorFlags(abo),
                buildNotifyOptions(abo)
            )
            if (isPaused) {
                // add pause flag
                subscrConnection.serviceDays.addPauseDate(MyCalendar().formatDateTime(true))
            }

            // A connection alarm without repetition gets rt 1 and a repeating one gets rt 0; for
            // example, a one-off alarm for a single trip sends rt = 1.
            rt = if (!abo.isRepetitionSet) 1 else 0
        } else if (abo is IntervalPushAbo) {
            subscrConnection = null
            subscrIntvl = buildIntervalSubscription(abo, mapMonitorFlags(abo))
            if (isPaused) {
                // add pause flag
                subscrIntvl.serviceDays.addPauseDate(MyCalendar().formatDateTime(true))
            }

            // Interval alarms always send rt 0, whether repeating or not.
            rt = 0
        } else {
            throw PushException(
                -4,
                "Alarm of type " + abo.javaClass.name + " can not be paused"
            )
        }

        // The alarm id must be a decimal integer string; anything else makes parseInt throw
        // NumberFormatException.
        val subscrUpdateRequest = SubscrUpdateRequest(
            id = Integer.parseInt(abo.id),
            userId = userId,
            channels = channels,
            subscrConnection = subscrConnection,
            subscrIntvl = subscrIntvl,
            rt = rt
        )

        // the flag is only set for request based alarms matching the "baim" option handler
        HciConverters.applyFlag(
            subscrUpdateRequest,
            abo is RequestBasedPushAbo &&
                    HciConverters.isBarrierFree(
                        abo.reqParams,
                        optionHandlers["baim"] as HciOptionHandler<*>?
                    )
        )

        // Unlike the channel requests, this frame is built without an explicit id argument.
        return createRequest(
            listOf(
                HciServiceRequestFrame(
                    subscrUpdateRequest,
                    HCIServiceMethod.SUBSCR_UPDATE,
                    createDefaultInfo()
                )
            )
        )
    }

    /**
     * Stateless helpers that build subscription parts from alarm data alone, without the factory's
     * configuration or handlers.
     */
    companion object {
        /**
         * Builds a connection subscription based on push alarm data
         *
         * @param abo                connection push alarm
         * @param charactoristics   list of monitor flags
         * @param hysteresis        hysteris options
         * @return the connection subscription
         */
        fun buildConnectionSubscription(
            abo: ConnectionPushAbo,
            charactoristics: List<MonitorFlag>,
            hysteresis: Hysteresis
        ): SubscriptionConnection {
            // Fails with IllegalArgumentException when the alarm's request parameters carry no
            // date.
            val connectionSubParams = requireNotNull(abo.reqParams.date) { "connection date must not be null" }
            val serviceDays = ServiceDays(
                beginDate = HciConverters.toHciDateString(connectionSubParams)
            )

            // A repeating alarm runs from the connection date to timetableEnd, which may be null,
            // filtered by the weekday bitfield. A one-off alarm uses the connection date as both
            // begin and end.
            if (abo.isRepetitionSet) {
                serviceDays.endDate = abo.timetableEnd?.let { HciConverters.toHciDateString(it) }
                serviceDays.weekdayBitfield = buildWeekdayBitfield(abo)
            } else {
                serviceDays.endDate = HciConverters.toHciDateString(connectionSubParams)
            }
            // The connection is identified by its reconstruction key, which must be present or
            // requireNotNull throws.
            return SubscriptionConnection(
                serviceDays,
                requireNotNull(abo.connection.reconstructionKey) { "reconstruction key must not be null" },
                emptyList(), hysteresis, charactoristics,
                null, null, false, 10, false,
                null, false
            )
        }

        /**
         * Add times for notifications
         *
         * @param abo              recurring push alarm
         * @return hysteresis option object, containing min and max values
         */
        fun buildNotifyOptions(abo: PushAbo): Hysteresis {
            val startDelay = abo.notifyInitialDelay
            val minFollowingDelay = abo.notifyLeadTime
            val maxFollowingDelay = abo.notifyDepartureWithoutRTMin.let {
                // Only -1 is turned into null; any other value, including 0, is passed on
                // unchanged.
                if (it == -1) {
                    // -1 stands for no value and is passed as null
                    null
                } else {
                    it
                }
            }
            return Hysteresis(
                startDelay = startDelay,
                minFollowingDelay = minFollowingDelay,
                maxFollowingDelay = maxFollowingDelay
            )
        }

        /**
         * Add week day filter
         *
         * @param abo recurring push alarm
         * @return the bit representation of the stored weekday selection
         */
        fun buildWeekdayBitfield(abo: OperationDayBasedPushAbo): String {
            // Each character of the bitfield is one day counted from timetableBegin, and '1' marks
            // a day on which the connection runs.
            val bitfield = requireNotNull(abo.selectableWeekdaysBitfield) { "Bitfield not available" };
            val timetableBegin = requireNotNull(abo.timetableBegin) { "TimetableBegin not available" }
            val selectedWeekdays = requireNotNull((abo as? PushAbo)?.selectedWeekdays) { "SelectedWeekdays not available" }

            // Days from timetableBegin to the alarm start, or to now when no start date is set.
            // With timetableBegin at day 100, a start at day 103 and a bitfield of length 10,
            // indices 3 to 9 are kept and a 7-character string results. If the offset is at or
            // past the bitfield's end, the result is empty.
            val startOffset = (abo.aboStartDate ?: MyCalendar()).daysSinceBase - timetableBegin.daysSinceBase
            return (startOffset until bitfield.length).map {
                // Day index modulo 7 selects the entry in selectedWeekdays; for example, day 100
                // plus index 3 gives 103 % 7 = 5.
                val weekDay = (timetableBegin.daysSinceBase + it) % 7
                // A day is marked '1' only if it is an operating day and its weekday is selected.
                bitfield[it] == '1' &&
                        selectedWeekdays[weekDay]
            }.toBooleanArray().joinToString(separator = "") { if (it) "1" else "0" }
        }

        /**
         * Add condition for notification
         *
         * @param abo the push alarm
         * @return the monitor flags of the alarm, or an empty list
         */
        fun mapMonitorFlags(abo: PushAbo): List<MonitorFlag> {
            // Flag names are uppercased with the default locale before MonitorFlag.from; a null
            // flag list gives no flags.
            return abo.monitorFlags?.map { MonitorFlag.from(it.uppercase(Locale.getDefault())) }
                ?: emptyList()
        }
    }

    /**
     * Builds an interval subscription based on the provided data
     *
     * @param abo             the provided alarm data
     * @param characteristics the notification conditions
     */
    fun buildIntervalSubscription(abo: IntervalPushAbo, characteristics: List<MonitorFlag>): HCISubscrIntvl {
        // A repeating interval alarm starts today with no end date and a weekday string built from
        // all selected weekdays. A one-off alarm is limited to its request date.
        val serviceDays = if (abo.isRepetitionSet) {
            ServiceDays(
                beginDate = HciConverters.toHciDateString(MyCalendar()),
                weekdayBitfield = abo.selectedWeekdays.joinToString(separator = "") { if (it) "1" else "0" }
            )
        } else {
            val connectionSubParams = requireNotNull(abo.reqParams.date) { "connection date must not be null" }
            ServiceDays(
                beginDate = HciConverters.toHciDateString(connectionSubParams),
                endDate = HciConverters.toHciDateString(connectionSubParams)
            )
        }
        // The pause limit is formatted with time, or stays null when none is set.
        serviceDays.pauseLimit = abo.pauseLimit?.formatDateTime(true)
        // Starts empty and is filled by applyOptions from the alarm's request parameters,
        // including products and vias.
        val locations = DepartureArrivalLocations(emptyList(), emptyList())
        val applier = ConnectionOptionsApplier(
            configuration,
            optionHandlers,
            null
        )
        applier.applyOptions(locations, abo.reqParams)

        // At least one arrival and one departure location must have been resolved, or the [0]
        // access throws. The duration is the interval length in minutes, so 08:00 to 09:30 gives
        // 90.
        return HCISubscrIntvl(
            locations.arrivalLocations[0],
            locations.departureLocations[0],
            serviceDays,
            abo.intervalEnd.minutesDifference(abo.intervalBegin).toInt(),
            HciUtils.formatTime(abo.intervalBegin, true),
            null,
            locations.products,
            characteristics,
            locations.vias.map { it.location },
            null, null, null, null, null, null, null, null, null, null
        )
    }
}
