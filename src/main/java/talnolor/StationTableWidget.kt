/*
 * Fills a home-screen widget with the upcoming departures or arrivals at one station. loadContent
 * drives the update: loadTable chooses between the cached table and a fresh request made through
 * requestTable, then fillTable builds one row view per upcoming entry and pads with blank rows up
 * to maxRows. lastError is shared state between these steps. requestTable clears it before each
 * search and sets it on failure, and loadContent reads it to choose the message shown when there
 * are no rows. Each widget id has its own cache file.
 */
package talnolor

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import de.talnolor.android.R
import de.talnolor.data.DataUtils
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.MyCalendar
import de.talnolor.data.StationTable
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams
import de.talnolor.tracking.Webbug
import de.talnolor.utils.ByteArrayTools
import de.talnolor.utils.ErrorMessageFormatter
import de.talnolor.utils.ProductResourceProvider
import de.talnolor.utils.RealtimeFormatter
import de.talnolor.utils.StringUtils
import de.talnolor.utils.WidgetUtils
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

class StationTableWidget(
    context: Context,
    widgetId: Int,
    requestParams: TalnolorStationTableRequestParams,
) : WidgetUpdater(context, widgetId, requestParams) {

    private val widgetType = 1
    private val layoutId = R.layout.haf_widget_station_table
    /**
     * The widget id is part of the name, so each widget instance keeps its own cached table and
     * deleteCache removes only that one.
     */
    private val cacheFileName = "widget.stationtable.$widgetId.json"
    /**
     * Rows that fit are the widget height divided by the minimum row height, minus one, but never
     * fewer than 3. For example, 600 px / 100 px - 1 = 5, while 300 px gives 2, which is raised to
     * 3.
     */
    private val maxRows = max(
        3,
        WidgetUtils.getAppWidgetHeightInPixel(context, widgetId)
                / context.resources.getDimensionPixelSize(R.dimen.haf_widget_stationtable_line_min_height)
                - 1
    )
    /**
     * Holds the failure from the most recent requestTable call, or null when that call succeeded.
     */
    private var lastError: Throwable? = null

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun getDataSource(): Int {
        return widgetType
    }

    override suspend fun loadContent(remoteViews: RemoteViews) {
        val now = MyCalendar()
        (requestParams as TalnolorStationTableRequestParams).date = now
        try {
            val table = loadTable(now, remoteViews)
            remoteViews.setTextViewText(
                R.id.widget_top_location,
                (requestParams as TalnolorStationTableRequestParams).startLocation.name
            )
            if (table != null && table.size() > 0) {
                remoteViews.removeAllViews(R.id.widget_member_layout)
                fillTable(remoteViews, table)
            } else {
                // The table is null or empty here, so the message comes from the last failed
                // request, or the generic no-result text if nothing failed.
                val error = lastError
                val text = if (error != null) {
                    ErrorMessageFormatter.formatErrorForOutput(
                        context,
                        error
                    )
                } else {
                    context.getString(R.string.haf_no_result)
                }
                remoteViews.setTextViewText(R.id.widget_default_text, text)
            }
            if (table != null) {
                // Keeps whichever is earlier, the existing lastUpdate or the table's next refresh
                // time, so the sooner moment wins.
                lastUpdate = min(lastUpdate, WidgetUpdater.nextRefreshTime(table))
            }
        } catch (e: Throwable) {
            Log.w("WIDGET LOG", "exc.")
            e.printStackTrace()
        }
    }

    private suspend fun loadTable(now: MyCalendar, remoteViews: RemoteViews): StationTable? {
        var table: StationTable? = null
        // The data counts as stale once now reaches the saved lastonline time plus five minutes,
        // rounded down to a whole minute. For example, lastonline 90,000 ms gives 390,000, which
        // rounds down to a threshold of 360,000 ms.
        val moreThanFiveMinutesAgo = System.currentTimeMillis() >= ((context
            .getSharedPreferences("prefer", 0)
            .getLong("lastonline", 0) + 5 * 60 * 1000) / 60000 * 60000)
        var needsRefresh = true
        if (!moreThanFiveMinutesAgo) {
            // try to load cached
            table = requestTable(LocationRequestTask.Action.LOAD)
            var stationIndex = -1
            if (table != null && table.size() != 0) {
                stationIndex = DataUtils.findStationIndex(table, now)
                if (stationIndex == 0) {
                    // the first entry only counts if it is not in the past
                    stationIndex = -1
                    val askDays = now.daysSinceBase
                    val askTime = now.hourMinute
                    val tableDays = table[0].time.daysSinceBase
                    if (tableDays > askDays || tableDays == askDays && table[0].stop.departureTime >= askTime) {
                        stationIndex = 0
                    }
                }
            } else {
                table = null
            }
            // A refresh is needed when there is no usable start index, no table, or too few
            // entries from the start index to fill maxRows. For example, 10 entries, index 6 and
            // maxRows 5 give 11 > 10, so the table is refreshed.
            needsRefresh = stationIndex == -1 || table == null || stationIndex + maxRows > table.size()
        }
        if (needsRefresh) {
            // we need to refresh, or we dont have a table at all
            deleteCache()

            table = requestTable(LocationRequestTask.Action.STORE)

            if (table != null) {
                Webbug.trackEvent("stationboard-request")
            }

            // refreshing is set whenever a fresh request was made, whether or not it returned a
            // table.
            refreshing = true
            // update widget refresh time
            val refreshTime = StringUtils.getNiceTime(
                context,
                now
            )
            // The update label shows the time of this refresh attempt, not the time of the data.
            remoteViews.setTextViewText(R.id.widget_top_update, refreshTime)
        }
        return table
    }

    private suspend fun requestTable(action: LocationRequestTask.Action): StationTable? {
        // lastError is cleared first so it only ever describes this call. On the refresh path, the
        // outcome of the STORE request therefore replaces any error from LOAD.
        lastError = null
        val repo = StationTableRepositoryProvider.of(context)
        val result = repo.search(
            (requestParams as TalnolorStationTableRequestParams),
            action,
            cacheFileName
        )
        // fold is inline, so both return statements exit requestTable itself. A success that holds
        // null also returns null, without setting lastError.
        result.fold(
            {
                return result.getOrNull()
            },
            {
                lastError = it
                return null
            }
        )
    }

    private fun deleteCache() {
        // Removes the cache file from the app's private file storage. A missing file is not an
        // error.
        context.deleteFile(cacheFileName)
    }

    private fun fillTable(remoteViews: RemoteViews, table: StationTable) {
        // length caps how many rows are shown. The loop ends once that many rows are added or the
        // table has no more entries.
        val length = min(table.size(), maxRows)
        var departure = table.requestParams.depart
        var nowCalendar = MyCalendar()
        var currentTime = nowCalendar.getField(11) * 60 + nowCalendar.getField(12)
        var currDaysSinceBase = nowCalendar.daysSinceBase
        var index = -1
        var i = 0
        // index walks over every entry while i counts only the rows shown, so entries that are
        // skipped do not use up a row.
        while (i < length && index < table.size() - 1) {
            index++
            try {
                val stopInfo2 = table[index]
                val realTime = if (departure) stopInfo2.stop.rtDepartureTime else stopInfo2.stop.rtArrivalTime
                val schedTime =
                    if (departure) stopInfo2.stop.departureTime else stopInfo2.stop.arrivalTime
                var time = schedTime
                val time2 = time
                val daysSinceBase = stopInfo2.time.copyWithDayCode(time2).daysSinceBase
                // Converts hhmm to a minute count, so 1435 becomes 14*60+35 = 875. Only the
                // non-negative part of the delay is then added, so running early never pulls an
                // entry earlier than its schedule.
                time = time2 / 100 * 60 + time2 % 100
                time = (time
                        + ByteArrayTools.calculateDelay(
                    DataUtils.getTimeDifference(
                        realTime,
                        schedTime
                    )
                ).coerceAtLeast(
                    0
                ))
                // show table
                if (daysSinceBase < currDaysSinceBase || time < currentTime && daysSinceBase == currDaysSinceBase) {
                    continue
                }
                i++
                val row = RemoteViews(context.packageName, R.layout.haf_widget_stationtable_entry_view)
                val jny = stopInfo2.journey
                val resid = ProductResourceProvider(context, jny).drawableResourceId
                row.setImageViewResource(R.id.widget_line_haf_icon, resid)
                row.setTextViewText(R.id.widget_name, jny.product.name)
                val direction = if (departure) jny.destination else jny.origin
                row.setTextViewText(
                    R.id.widget_arrow,
                    context.getString(if (departure) R.string.haf_arrow_right else R.string.haf_arrow_left)
                )
                row.setTextViewText(R.id.widget_direction, " $direction")
                val delay: Int
                // A negative realTime means there is no realtime value. In that case delay gets
                // Int.MIN_VALUE and the delay field below is left empty.
                if (realTime >= 0) {
                    delay = ByteArrayTools.calculateDelay(
                        DataUtils.getTimeDifference(
                            realTime,
                            schedTime
                        )
                    )
                } else {
                    delay = Int.MIN_VALUE
                }
                if (delay != Int.MIN_VALUE) {
                    // Shows a delay of 3 as "+3", 0 as "+0" and -2 as "-2".
                    row.setTextViewText(R.id.widget_delay, if (delay >= 0) "+$delay" else delay.toString())
                    val color: Int
                    val realtimeFormatter = RealtimeFormatter(context)
                    if (departure) {
                        color = stopInfo2.stop.departureDelayColor
                    } else {
                        color = stopInfo2.stop.arrivalDelayColor
                    }
                    row.setTextColor(
                        R.id.widget_delay, realtimeFormatter.getDelayColor(
                            color,
                            delay,
                            "stationtable"
                        )
                    )
                } else {
                    row.setTextViewText(R.id.widget_delay, "")
                }
                val string = context.getString(if (table.requestParams.depart) R.string.haf_departure_short else R.string.haf_arrival_short)
                // Shows the scheduled time, not the delayed one. The hour is taken modulo 24, so
                // 2505 displays as 01:05.
                val timeText = String.format(
                    Locale.getDefault(),
                    "%s %02d:%02d",
                    string,
                    schedTime / 100 % 24,
                    schedTime % 100
                )
                row.setTextViewText(R.id.widget_update, timeText)
                // Cancelled journeys get the cancel icon, a delay-colored time and new paint flags
                // on the time text. Other rows hide the icon with INVISIBLE, so its space is kept.
                if (jny.problemState == TalnolorDataTypes.ProblemState.CANCEL) {
                    row.setImageViewResource(R.id.widget_rt_icon, R.drawable.haf_ic_rt_cancel)
                    row.setViewVisibility(R.id.widget_rt_icon, View.VISIBLE)
                    row.setTextColor(
                        R.id.widget_update,
                        DrawableUtils.getColor(context, R.color.haf_rt_delay)
                    )
                    row.setInt(R.id.widget_update, "setPaintFlags", 17)
                } else {
                    row.setViewVisibility(R.id.widget_rt_icon, View.INVISIBLE)
                }
                remoteViews.addView(R.id.widget_member_layout, row)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        // Pads with blank rows, with the icon gone and all texts empty, until maxRows rows exist,
        // so the list height stays constant.
        while (i < maxRows) {
            i++
            val row = RemoteViews(context.packageName, R.layout.haf_widget_stationtable_entry_view)
            row.setViewVisibility(R.id.widget_line_haf_icon, View.GONE)
            row.setTextViewText(R.id.widget_name, "")
            row.setTextViewText(R.id.widget_delay, "")
            row.setTextViewText(R.id.widget_update, "")
            row.setTextViewText(R.id.widget_direction, "")
            remoteViews.addView(R.id.widget_member_layout, row)
        }
    }
}
