package talnolor

import de.talnolor.data.GenericPushChannel
import de.talnolor.data.MyCalendar
import de.talnolor.data.PushAbo
import de.talnolor.hci.model.HCIResult
import de.talnolor.hci.model.HCISubscrChannel
import de.talnolor.hci.model.Hysteresis
import de.talnolor.hci.model.SubscrMonitorFlags
import de.talnolor.hci.model.ServiceDays
import de.talnolor.hci.model.SubscrResultStatus
import kotlin.collections.joinToString

/**
 * The push server's answer checks in the form the channel and subscription-id requests call them (ChannelsRunnable,
 * SubscriptionIdsRunnable, SubscriptionDetailsRunnable): the same checks as [RequestBuilder]'s, and the readers of a
 * subscription's details, the reverse of PushRequestFactory's builders.
 */
object ResponseHelper {

    private val reader = RequestBuilder()

    /** Throws when the whole answer failed (RequestBuilder.checkHeader). */
    @JvmStatic
    fun checkResult(response: HCIResult) = reader.checkHeader(response)

    /** Throws when a service result of the answer failed (RequestBuilder.checkServiceResult). */
    @JvmStatic
    fun checkErrors(response: HCIResult) = reader.checkServiceResult(response)

    /** Throws the error of a result status that is not OK (-9 unknown user, -10 unknown channel, else -2). */
    @JvmStatic
    fun throwResultError(status: SubscrResultStatus, message: String): Nothing = reader.throwResultError(status, message)

    /** A channel of the server's answer as the app's push channel. */
    @JvmStatic
    fun parseChannel(channel: HCISubscrChannel): GenericPushChannel = reader.toPushChannel(channel)

    /**
     * The weekdays of a subscription's days, in the form of PushAbo.selectedWeekdays (index: days since MyCalendar's
     * base modulo 7): each day the bitfield marks '1', counted from the service's begin date, selects its weekday
     * (PushRequestFactory.buildWeekdayBitfield the other way round). Without a begin date the first seven marks are
     * taken as the weekdays themselves; without a bitfield no day is selected.
     */
    @JvmStatic
    fun parseWeekdays(serviceDays: ServiceDays): BooleanArray {
        val days = BooleanArray(7)
        val bitfield = serviceDays.weekdayBitfield ?: return days
        val begin = serviceDays.beginDate?.takeIf { it.length == 8 }
            ?.let { MyCalendar.parse("${it.substring(0, 4)}-${it.substring(4, 6)}-${it.substring(6, 8)}").daysSinceBase }
        bitfield.forEachIndexed { i, mark ->
            if (mark == '1') {
                if (begin != null) days[(begin + i) % 7] = true else if (i < 7) days[i] = true
            }
        }
        return days
    }

    /** The monitor flags as PushAbo.addMonitorFlags takes them: their names, comma-separated ("" for none). */
    @JvmStatic
    fun parseMonitorFlags(monitorFlags: List<SubscrMonitorFlags>?): String =
        (monitorFlags ?: emptyList()).joinToString(",") { flag -> flag.name }

    /**
     * Sets the abo's notification times from the server's hysteresis (PushRequestFactory.buildNotifyOptions the other
     * way round): the first notice's delay, the lead time, and the delay without real-time data (-1 when absent).
     */
    @JvmStatic
    fun applyHysteresis(abo: PushAbo, hysteresis: Hysteresis) {
        hysteresis.startDelay?.let { abo.notifyInitialDelay = it }
        hysteresis.minFollowingDelay?.let { abo.notifyLeadTime = it }
        abo.notifyDepartureWithoutRTMin = hysteresis.maxFollowingDelay ?: -1
    }
}
