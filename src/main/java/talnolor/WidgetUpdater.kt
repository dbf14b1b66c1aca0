package talnolor

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import de.talnolor.data.DataUtils
import de.talnolor.data.MyCalendar
import de.talnolor.data.StationTable
import de.talnolor.data.request.TalnolorRequestParams
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams

/**
 * The base of the home screen widgets: fills one widget's views from its stored request and hands them to the
 * launcher. A widget's request is the one `WidgetSettingsFragment` stores under the widget id in the map storage
 * "widgetdata".
 */
abstract class WidgetUpdater(
    protected val context: Context,
    protected val widgetId: Int,
    protected val requestParams: TalnolorRequestParams,
) {

    /** When the widget's content next needs a refresh (epoch milliseconds); loading only moves it earlier. */
    var lastUpdate: Long = Long.MAX_VALUE

    /** Whether this update asked the server (rather than the cache). */
    var refreshing: Boolean = false

    abstract fun getLayoutId(): Int

    abstract fun getDataSource(): Int

    abstract suspend fun loadContent(remoteViews: RemoteViews)

    /** Fills a fresh copy of the widget's layout and shows it on the widget. */
    suspend fun update() {
        val remoteViews = RemoteViews(context.packageName, getLayoutId())
        loadContent(remoteViews)
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, remoteViews)
    }

    companion object {
        /** The map storage the widgets' requests are kept in, under the widget id. */
        private const val WIDGET_DATA = "widgetdata"

        /** Updates each of [widgetIds] that has a stored request; a widget without one is left as it is. */
        suspend fun updateWidgets(context: Context, widgetIds: IntArray) {
            for (widgetId in widgetIds) {
                val params = TalnolorRequestParams.deserialize(
                    BitmapStorageProvider.getMap(WIDGET_DATA).get(widgetId.toString())
                )
                val updater = when (params) {
                    is TalnolorStationTableRequestParams -> StationTableWidget(context, widgetId, params)
                    else -> null
                }
                updater?.update()
            }
        }

        /**
         * When [table] next needs a refresh: when its first entry still to come departs (epoch milliseconds), or
         * never ([Long.MAX_VALUE]) for an empty table.
         */
        fun nextRefreshTime(table: StationTable): Long {
            if (table.size() == 0) return Long.MAX_VALUE
            val entry = table[DataUtils.findStationIndex(table, MyCalendar())]
            return entry.time.withTime(entry.stop.departureTime).timeMillis
        }
    }
}

/** The request a station table answers, under the name the departure widget reads (`table.requestParams`). */
val StationTable.requestParams: TalnolorStationTableRequestParams
    get() = requestParams2
