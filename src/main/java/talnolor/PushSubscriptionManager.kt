/*
 * Keeps a user's line push subscriptions in step with the subscription service. loadSubscriptions,
 * subscribeLine and removeAbos each run as a coroutine in the owner's lifecycle through
 * launchRequest, and each reports to Callback. The last fetched list is held in cachedAbos.
 * syncAbos and deleteAbos match existing subscriptions by line against cachedAbos, so
 * subscribeLine and removeAbos fill it first and fetch it again afterwards. Any failure ends in
 * onSubscriptionError.
 */
package talnolor

import android.content.Context
import de.talnolor.app.PushException
import de.talnolor.data.LinePushAbo
import de.talnolor.data.MyCalendar
import de.talnolor.data.PushAbo
import de.talnolor.net.TalnolorSubscriptionRequest
import de.talnolor.notification.registration.PushRegistrationHandler
import de.talnolor.utils.ErrorMessageFormatter
import de.talnolor.utils.concurrency.ControlledRunner
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.util.Calendar
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.launch

internal class PushSubscriptionManager(
    private val context: Context,
    callback: Callback,
    lifecycleOwner: LifecycleOwner
) {

    private val callback: Callback = callback

    private val lifecycleScope: LifecycleScope = lifecycleOwner.lifecycleScope

    private val runner = ControlledRunner<Any?>()

    // 1a) hole Liste der gespeicherten Subscription IDs
    // 1b) hole mit allen IDs die Subscriptions zu diesen IDs
    // 2) Linien-Abos, deren Ende weniger als 100 Tage entfernt ist, erneut übertragen
    suspend fun fetchLineAbos(): AboList {
        // Only the ids saved on the device are queried. A missing user id is sent as an empty
        // string, and a missing detail response counts as no subscriptions.
        val savedIds: List<String> =
            TalnolorSubscriptionRequest.getSubscriptionIds(context)
        val userId: String? = PushRegistrationHandler.instance.getUserId(context)
        val lineAbos: ArrayList<LinePushAbo> = ArrayList()
        for (abo in TalnolorSubscriptionRequest.getSubscriptionDetails(
            context,
            userId.orEmpty(), savedIds
        )?.getDetails().orEmpty()) {
            if (abo is LinePushAbo) {
                lineAbos.add(abo)
            }
        }
        // Runs before the list is returned, so every fetch also resubmits subscriptions that are
        // near their end.
        removeExpiredAbos(lineAbos)
        return AboList(lineAbos)
    }

    /**
     * syncAbos and deleteAbos see nothing newer than the last fetch stored here.
     */
    var cachedAbos: AboList? = null

    /**
     * Told of the results of the requests below, on the main thread: the loaded subscriptions (with the line to
     * show), a line subscribed or unsubscribed, or the error text of a failed request.
     */
    interface Callback {
        fun onSubscriptionsLoaded(abos: AboList, highlightedLine: String?)

        fun onSubscriptionError(message: String)

        fun onPushActivated(id: String)

        fun onPushDeactivated(id: String)
    }

    /**
     * Loads the line subscriptions into [cachedAbos] and hands them on with the line to show.
     */
    fun loadSubscriptions(highlightedLine: String?) = launchRequest {
        val abos = fetchLineAbos()
        cachedAbos = abos
        callback.onSubscriptionsLoaded(abos, highlightedLine)
    }

    /**
     * Subscribes the line [lineName] with the page's filter [jsData] (see [syncAbos]); the subscriptions are
     * loaded again afterwards.
     */
    fun subscribeLine(lineName: String, jsData: String?) = launchRequest {
        // syncAbos dereferences the cache with !!, so the cache is filled before the first change.
        // After the change it is fetched again to reflect the server.
        if (cachedAbos == null) {
            cachedAbos = fetchLineAbos()
        }
        syncAbos(lineName, jsData)
        cachedAbos = fetchLineAbos()
        callback.onPushActivated(lineName)
    }

    /**
     * Unsubscribes every subscription of the line [lineName].
     */
    fun removeAbos(lineName: String) = launchRequest {
        if (cachedAbos == null) {
            cachedAbos = fetchLineAbos()
        }
        // If the cache has no subscription for the line, nothing is sent, but onPushDeactivated is
        // still called.
        deleteAbos(lineName)
        cachedAbos = fetchLineAbos()
        callback.onPushDeactivated(lineName)
    }

    /**
     * Runs [request] in the screen's lifecycle, one at a time (a new request cancels the one still running); a
     * failure is reported with its text.
     */
    private fun launchRequest(request: suspend () -> Unit) {
        lifecycleScope.launch {
            try {
                runner.cancelPreviousThenRun { request() }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // A PushException's own non-null errorMessage is preferred. Any other failure,
                // such as a malformed time in syncAbos, goes through the formatter.
                callback.onSubscriptionError(
                    (e as? PushException)?.errorMessage
                        ?: ErrorMessageFormatter.formatErrorForOutput(context, e)
                )
            }
        }
    }

    /**
     * Löscht alle Abos mit einem festen Linennamen
     *
     * @param lineName Linenname
     * @return Anzahl der gelöschten Abos
     */
    @Throws(PushException::class)
    suspend fun deleteAbos(lineName: String): Int {
        // A null cache deletes nothing and returns 0.
        val lineAbos: List<PushAbo> = cachedAbos?.getAbos(lineName) ?: emptyList()
        for (abo in lineAbos) {
            // The user id is read again for each subscription and is empty if absent.
            val aboId = (abo as LinePushAbo).aboId
            val userId: String? = PushRegistrationHandler.instance.getUserId(context)
            TalnolorSubscriptionRequest.unsubscribe(context, userId.orEmpty(), aboId)
        }
        return lineAbos.size
    }

    /**
     * Setzt alle Werte auf übergeben Wert und speichert Einstellungen
     *
     * @param lineName Linennamen
     * @param jsData   WebAboSettings als ;-getrennter String
     * @return Anzahl der gespeicherten Abos
     */
    @Throws(PushException::class)
    suspend fun syncAbos(lineName: String, jsData: String?): Int {
        val data = WebAboSettings()
        if (jsData != null) {
            // Expects "1;weekdays;start;end;start;end…". Trailing empty fields are dropped. With
            // fewer than two fields, or a first field other than "1", data keeps its defaults.
            val splittedString = jsData.split(";".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            if (splittedString.size >= 2 && splittedString[0] == "1") {
                data.weekdays = splittedString[1]
                var i = 2
                // Pairs fields from index 2. An unpaired last field is ignored, so
                // "1;W;08:00;09:00;17:00" yields only 08:00–09:00. A pair equal to one already
                // added is skipped.
                while (i < splittedString.size - 1) {
                    val range = WebAboSettings.TimeRange(splittedString[i], splittedString[i + 1])
                    if (!data.timeRanges.contains(range)) {
                        data.timeRanges.add(range)
                    }
                    i += 2
                }
            }
        }
        val aboList = cachedAbos
        // Requires cachedAbos to be loaded, otherwise this throws.
        val lineAbos: List<LinePushAbo> = aboList!!.getAbos(lineName)
        val updateList: MutableList<LinePushAbo> = ArrayList()
        val deleteList: MutableList<LinePushAbo> = ArrayList()
        // Without selected weekdays, exactly one subscription is kept. It is the line's first
        // existing one unchanged, or a new active one with DEFAULT_WEEKDAYS. Any further ones are
        // removed below.
        if (data.selectedWeekdays() == null) {
            var hvt: LinePushAbo? = null
            hvt = if (lineAbos.size > 0) {
                lineAbos[0]
            } else {
                val weekdays: BooleanArray =
                    WebAboSettings.DEFAULT_WEEKDAYS
                LinePushAbo().also { linePushAbo ->
                    linePushAbo.lineName = lineName
                    linePushAbo.selectedWeekdays = weekdays
                    linePushAbo.status = PushAbo.Status.ACTIVE
                }
            }
            updateList.add(hvt)
        } else {
            // Otherwise the i-th range reuses the line's i-th existing subscription or creates a
            // new one. For example, 2 ranges and 3 existing subscriptions update the first two and
            // delete the third.
            for (i in data.timeRanges.indices) {
                if (i < lineAbos.size) {
                    val abo = lineAbos[i]
                    abo.selectedWeekdays = data.selectedWeekdays()!!
                    val possibleRange = data.timeRanges[i]
                    run {
                        // "08:30" becomes 830. A non-numeric field throws here, before anything
                        // has been sent.
                        val endTime = Integer.valueOf(
                            possibleRange.start.replace(":", "")
                        )
                        // A begin of "23:59" also gets second 59, and the end is handled the same
                        // way below.
                        abo.intervalBegin = MyCalendar(
                            0,
                            endTime as Int,
                        ).also { myCalendar -> if (possibleRange.start == "23:59") myCalendar.setField(Calendar.SECOND, 59) }
                    }
                    run {
                        val endTime = Integer.valueOf(
                            possibleRange.start.replace(":", "")
                        ).toInt()
                        val startTime = Integer.valueOf(
                            possibleRange.end.replace(":", "")
                        ).toInt()
                        // endTime holds the start here and startTime holds the end. The end gets 1
                        // instead of 0 as its first argument when it is earlier than the start:
                        // for 22:00–02:00, 2200 > 200. Equal times give 0.
                        val isAfter = endTime > startTime
                        abo.intervalEnd = MyCalendar(
                            if (isAfter) 1 else 0,
                               startTime,
                        ).also { myCalendar -> if (possibleRange.end == "23:59") myCalendar.setField(Calendar.SECOND, 59) }
                    }
                    updateList.add(abo)
                } else {
                    val nxtDays = data.selectedWeekdays()
                    val range = data.timeRanges[i]
                    val newAbo = LinePushAbo()
                    newAbo.lineName = lineName
                    newAbo.selectedWeekdays = nxtDays!!
                    newAbo.status = PushAbo.Status.ACTIVE
                    if (range != null) {
                        val endTime = Integer.valueOf(
                            range.start.replace(":", "")
                        ).toInt()
                        newAbo.intervalBegin = MyCalendar(
                            0,
                            endTime
                        ).also { myCalendar -> if (range.start == "23:59") myCalendar.setField(Calendar.SECOND, 59) }

                        run {
                            val endTime = Integer.valueOf(
                                range.start.replace(":", "")
                            ).toInt()
                            val startTime = Integer.valueOf(
                                range.end.replace(":", "")
                            ).toInt()
                            val isAfter = endTime > startTime
                            newAbo.intervalEnd = MyCalendar(
                                if (isAfter) 1 else 0,
                                startTime,
                            ).also { myCalendar -> if (range.end == "23:59") myCalendar.setField(Calendar.SECOND, 59) }
                        }
                    }
                    updateList.add(newAbo)
                }
            }
        }
        // Existing subscriptions beyond the number kept are collected for removal.
        for (i in updateList.size until lineAbos.size) {
            deleteList.add(lineAbos[i])
        }
        // All subscribes are sent before any unsubscribe. A failure partway through leaves the
        // earlier calls done and the cache unchanged.
        for (abo in updateList) {
            TalnolorSubscriptionRequest.subscribe(context, abo)
        }
        for (abo in deleteList) {
            val aboId = abo.aboId
            val userId: String? = PushRegistrationHandler.instance.getUserId(context)
            TalnolorSubscriptionRequest.unsubscribe(context, userId.orEmpty(), aboId)
        }
        return updateList.size
    }

    /**
     * Resubmits each subscription whose end date, in daysSinceBase, is fewer than 100 days after
     * today, including ends already past. An end 30 days ahead is sent again; one 150 days ahead
     * isn't. Subscriptions without an end date are skipped, and the list isn't changed.
     */
    private suspend fun removeExpiredAbos(lineAbos: ArrayList<LinePushAbo>) {
        for (abo in lineAbos) {
            val end = abo.endDate

            if (end != null) {
                // daysToEnd acts only as a flag, and its value isn't used.
                val daysToEnd: Int? = if (end.daysSinceBase - MyCalendar().daysSinceBase < 100) {
                    end.daysSinceBase
                } else {
                    null
                }
                if (daysToEnd != null) {
                    TalnolorSubscriptionRequest.subscribe(context, abo)
                }
            }
        }
        return
    }
}
