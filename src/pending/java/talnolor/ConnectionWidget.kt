/*
 * Fills a connection widget's RemoteViews with upcoming connections between the request's start
 * and target. loadContent sets the request date and size, then loadConnection reuses cached pages
 * if the last online query was recent and they cover enough upcoming connections; otherwise it
 * clears the cache files and queries again. loadHolder pages forward with searchLater, saving each
 * page to its own cache file. addConnectionViews then builds one row per upcoming connection.
 * lastError is shared: loadHolder records query failures in it, and loadContent shows it as the
 * error text.
 */
package talnolor

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.RemoteViews

import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.data.ConnectionHolder
import de.talnolor.data.DataUtils
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.MyCalendar
import de.talnolor.data.request.connection.ConnectionDataSource
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.tracking.Webbug
import de.talnolor.utils.ByteArrayTools
import de.talnolor.utils.ErrorMessageFormatter
import de.talnolor.utils.ProductResourceProvider
import de.talnolor.utils.RealtimeFormatter
import de.talnolor.utils.StringUtils
import de.talnolor.utils.WidgetUtils

import java.util.Calendar
import java.util.Locale
import kotlin.math.max
import de.talnolor.utils.connections

class ConnectionWidget(
    context: Context,
    appWidgetId: Int,
    requestParams: TalnolorConnectionRequestParams
) : WidgetUpdater(context, appWidgetId, requestParams) {
    override val layoutId = R.layout.haf_widget_connection
    override val dataSource = 2
    /**
     * Widget height divided by the minimum row height, minus one, but at least 2; e.g. 500 px /
     * 100 px - 1 = 4 rows.
     */
    val maxEntries: Int = max(
        2,
        WidgetUtils.getAppWidgetHeightInPixel(context, appWidgetId) /
            context.resources.getDimensionPixelSize(R.dimen.haf_widget_connection_line_min_height) - 1
    )
    /**
     * Cleared at the start of each loadContent and set by loadHolder when the first query fails.
     */
    var lastError: Throwable? = null

    override suspend fun loadContent(views: RemoteViews) {
        val date = MyCalendar()
        with(requestParams) {
            this.date = date
            // Two above maxEntries, the same count at which loadHolder stops paging.
            maxChanges = maxEntries + 2
        }
        try {
            // Reset so that an error from an earlier update is not shown for this one.
            lastError = null
            val ch = loadConnection(date, views)
            val from = requestParams.startLocation
            val to = requestParams.targetLocation
            val top_text = """
                ${from.name}
                ${to.name}
                """.trimIndent()
            views.setTextViewText(R.id.widget_top_location, top_text)
            // A zero or negative connection count is handled the same as a failed load.
            if (ch == null || ch.connectionCount <= 0) {
                // Copied to a local val because a mutable property cannot be smart-cast to
                // non-null.
                val error = lastError
                val txt = if (error != null) ErrorMessageFormatter.formatErrorForOutput(context, error) else null
                // Falls back to the generic no-connection text when there is no error or the
                // formatter gives null.
                views.setTextViewText(R.id.widget_default_text, txt ?: context.getString(R.string.haf_no_connection))
            } else {
                // Old rows are removed first, because addConnectionViews only appends.
                views.removeAllViews(R.id.widget_member_layout)
                addConnectionViews(views, ch)
            }
            if (ch != null) {
                // Keeps the earlier of the current lastUpdate and the holder's next refresh time.
                lastUpdate = minOf(lastUpdate, nextRefreshTime(ch))
            }
        } catch (e: Exception) {
            // Any failure is only logged, so the views keep whatever was set before it.
            Log.w("WIDGET LOG", e.message ?: e.toString())
            e.printStackTrace()
        }
    }

    suspend fun loadConnection(date: MyCalendar, views: RemoteViews): ConnectionHolder? {
        val time = System.currentTimeMillis()
        // The last online time plus five minutes, rounded down to a whole minute; e.g. 10:02:30
        // gives 10:07:00. With no stored value this is 5 minutes after epoch, so the cache is
        // never tried.
        val lastTime = context.getSharedPreferences("prefer", Context.MODE_PRIVATE).getLong("lastonline", 0).let {
            ((it + 5 * 60 * 1000) / (1000 * 60)) * (60 * 1000)
        }
        var idx = -1
        val ch: ConnectionHolder? = if (time < lastTime) // letzte Online-Abfrage liegt weniger als fünf Minuten zurück
            // The cached holder is only kept if a start index was found and at least maxEntries
            // connections follow it; e.g. idx 3, maxEntries 4, 6 connections gives 7 > 6, so it is
            // dropped.
            loadHolder(LocationRequestTask.CacheMode.LOAD).also { ch ->
                if (ch == null) return@also
                val first_con_index = DataUtils.findFirstConnectionIndexAfter(ch, date)
                // A found index of 0 is only accepted if connection 0 departs on a later day, or
                // on the same day at or after the requested time; otherwise idx stays -1.
                idx = if (first_con_index == 0) if (ch.getConnection(0).departureDate.daysSinceBase > date.daysSinceBase || ch.getConnection(0).departureDate.daysSinceBase == date.daysSinceBase && ch.getConnection(
                        0
                    ).departureStop.departureTime >= date.hourMinute
                ) 0 else -1
                else
                    first_con_index
            }.takeIf { idx != -1 && it != null && idx + maxEntries <= it.connectionCount }
        else null

        if (ch != null) {
            return ch
        }

        // All page files are removed before fresh pages are stored under the same names.
        deleteCacheFiles()

        // The refresh flag, tracking event and update time are only set when the fresh query
        // returned a holder.
        return loadHolder(LocationRequestTask.CacheMode.STORE).also {
            if (it != null) {
                refreshing = true
                Webbug.trackEvent("connection-request")
                val niceTime = StringUtils.getNiceTime(context, date)
                views.setTextViewText(R.id.widget_top_update, niceTime)
            }
        }
    }

    suspend fun loadHolder(cacheMode: LocationRequestTask.CacheMode): ConnectionHolder? {
        // Offline search mode uses the local data source; every other mode uses the request
        // source.
        val source: ConnectionDataSource<TalnolorConnectionRequestParams> =
            if (MainConfig.instance.searchMethod == MainConfig.SearchMethod.OFFLINE)
                TalnolorConnectionDataSource(context)
            else
                ConnectionRequestSource(context)
        source.setCacheMode(cacheMode, cacheFileName(0))


        var ch: ConnectionHolder? = null
        var chi: ConnectionHolder

        // On failure the error is stored in lastError and null is returned from loadHolder itself.
        source.queryRange(requestParams).fold(
            { connectionHolder -> ch = connectionHolder },
            { throwable ->
                lastError = throwable
                return null
            }
        )


        var nPages = 0
        // Pages forward until the holder has maxEntries + 2 connections, searchLater fails, or a
        // page adds nothing; e.g. maxEntries 4 stops at 6, so counts 3, 5, 7 take two extra pages.
        do {
            val initiallyLoaded = ch!!.connectionCount
            if (initiallyLoaded >= maxEntries + 2) return ch
            // Each extra page is cached under the next index, 1, 2, and so on.
            source.setCacheMode(cacheMode, cacheFileName(++nPages))

            chi = source.searchLater(ch!!).getOrNull() ?: return ch

            // A result that did not grow ends the loop, so it cannot repeat forever.
            if (chi.connectionCount <= initiallyLoaded) return chi
            ch = chi
        } while (true)
    }

    /**
     * E.g. widget 12, page 1 gives "widget.connection.12_1.json".
     */
    fun cacheFileName(i: Int) = "widget.connection.$appWidgetId" + "_" + i + ".json"

    fun deleteCacheFiles() {
        var i = 1
        // Deletes page 0, 1, 2, ... and stops at the first index with no file.
        while (context.deleteFile(cacheFileName(i - 1))) {
            i++
        }
    }


    fun addConnectionViews(views: RemoteViews, ch: ConnectionHolder) {
        val date = MyCalendar()
        // Current time as minutes since midnight, to compare with departure times.
        val mins_now = date[Calendar.HOUR_OF_DAY] * 60 + date[Calendar.MINUTE]
        val day_now = date.daysSinceBase
        for (c in ch.connections().asSequence().filter { c ->
            val dep_time = c.departureStop.departureTime
            val dep_day = c.departureDate.daysSinceBase
            val dep_delay = c.departureStop.delay
            //alle, die möglicherweise nach jetzt abfahren
            var mins: Int = dep_time / 100 * 60 + dep_time % 100
            // Only a non-negative delay value is applied, and the computed delay is never allowed
            // to move the departure earlier.
            val delay_mins: Int = if (dep_delay >= 0) ByteArrayTools.calculateDelay(
                DataUtils.getTimeDifference(dep_delay, dep_time)
            ).coerceAtLeast(0) else 0
            mins += delay_mins
            // Departure times are HHMM, e.g. 1435 gives 875 minutes, plus 3 delay gives 878; at
            // 14:37 (877) it is kept. Earlier days are always dropped and later days always kept.
            dep_day >= day_now && (mins >= mins_now || dep_day != day_now)
        }.take(maxEntries)) {

            val concat_con = RemoteViews(context.packageName, R.layout.haf_widget_entry_conn)
            try {
                val sl = c.sectionList
                // Holds whether the last shown section was valid, so the section after an invalid
                // one is only shown if it is valid.
                var first_isCancelled = true
                // True until the first valid section has got its name and platform.
                var bothOnSameDay = true
                for (i in sl.indices) {
                    // von aufeinanderfolgenden ungültigen Abschnitten nur den ersten anzeigen
                    if (first_isCancelled || sl[i].isValid) {
                        first_isCancelled = sl[i].isValid
                        val vw = RemoteViews(context.packageName, R.layout.haf_widget_entry_conn_elem)
                        vw.setImageViewResource(
                            R.id.widget_line_haf_icon,
                            ProductResourceProvider(context, sl[i]).drawableResourceId
                        )
                        if (sl[i].isValid) {
                            if (bothOnSameDay) {
                                vw.setTextViewText(R.id.widget_train_name, sl[i].name)
                                val pl = sl[i].departureStop.platform
                                // The platform line is only set when its display name is
                                // non-empty.
                                if (pl != null && pl.displayName != null && pl.displayName!!.isNotEmpty()) concat_con.setTextViewText(
                                    R.id.widget_gleis,
                                    StringUtils.formatPlatformLong(context, pl, R.string.haf_platform_format)
                                )
                                bothOnSameDay = false // Name und Gleis nur vom ersten Zug anzeigen
                            }
                        } else vw.setTextViewText(R.id.widget_train_name, "")
                        concat_con.addView(R.id.widget_conn_list, vw)
                    }
                }
                run {
                    var prob_text: String? = null
                    var prob_img = R.drawable.haf_ic_rt_info
                    // Only one notice is shown, checked in this order: cancelled with alternative,
                    // alternative, cancelled, too late; with none, the icon is hidden.
                    if (c.problemState === TalnolorDataTypes.ProblemState.CANCEL
                        && c.alternativeState === TalnolorDataTypes.Alternatives.HAS_ALTERNATIVE
                    ) {
                        prob_text = context.resources.getString(R.string.haf_has_rtinfo)
                        prob_img = R.drawable.haf_ic_rt_cancel
                    } else if (c.alternativeState === TalnolorDataTypes.Alternatives.HAS_ALTERNATIVE) {
                        prob_text = context.resources.getString(R.string.haf_rt_hasalt)
                        prob_img = R.drawable.haf_ic_rt_cancel
                    } else if (c.problemState === TalnolorDataTypes.ProblemState.CANCEL) {
                        prob_text = context.resources.getString(R.string.haf_rt_cancel)
                        prob_img = R.drawable.haf_ic_rt_cancel
                    } else if (c.problemState === TalnolorDataTypes.ProblemState.TOOLATE) {
                        prob_text = context.resources.getString(R.string.haf_rt_delay)
                        prob_img = R.drawable.haf_ic_rt_warn
                    }
                    if (prob_text != null) {
                        concat_con.setTextViewText(R.id.widget_rt_text, prob_text)
                        concat_con.setImageViewResource(R.id.widget_rt_icon, prob_img)
                        concat_con.setViewVisibility(R.id.widget_rt_icon, View.VISIBLE)
                    } else concat_con.setViewVisibility(R.id.widget_rt_icon, View.GONE)
                }
                // Int.MIN_VALUE marks that no delay is known; it stays so if the first section
                // index is out of range or its delay value is negative.
                var delay = Int.MIN_VALUE
                val sni = DataUtils.findFirstSectionIndex(c)
                if (sni < sl.size) {
                    val s_delay = sl[sni].departureStop.delay
                    if (s_delay >= 0) {
                        delay = ByteArrayTools.calculateDelay(
                            DataUtils.getTimeDifference(
                                sl[sni].departureStop.delay,
                                sl[sni].departureStop.departureTime
                            )
                        )
                    }
                }
                if (delay != Int.MIN_VALUE) {
                    concat_con.setTextViewText(
                        R.id.widget_start_delay,
                        if (delay >= 0) "+$delay" else delay.toString()
                    )
                    val rtf = RealtimeFormatter(context)
                    val color = rtf.getDelayColor(sl[sni].departureStop.delayType, delay, "connection")
                    concat_con.setTextColor(R.id.widget_start_delay, color)
                } else concat_con.setTextViewText(R.id.widget_start_delay, "")
                // Start time comes from the first section and end time from the last; hours are
                // taken mod 24, so 2510 shows as "01:10".
                val t1 = sl[0].departureStop.departureTime
                val t2 = sl[sl.size - 1].arrivalStop.arrivalTime
                val tw1 = String.format(Locale.getDefault(), "%02d:%02d", t1 / 100 % 24, t1 % 100)
                val tw2 = String.format(Locale.getDefault(), "%02d:%02d", t2 / 100 % 24, t2 % 100)
                concat_con.setTextViewText(R.id.widget_start_time, tw1)
                concat_con.setTextViewText(R.id.widget_end_time, tw2)
            } catch (e: Exception) {
                // A failure while building one row only prints the trace; the row is still added,
                // as far as it was filled.
                e.printStackTrace()
            }
            views.addView(R.id.widget_member_layout, concat_con)
        }
    }

}
