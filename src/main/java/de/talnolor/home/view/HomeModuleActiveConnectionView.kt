/*
 * Shows a home-screen card with the active connection, or else a soon-departing connection from
 * history, and refreshes it in the background. refresh picks the connection, puts the card into a
 * loading state and starts a search job. ConnectionRequestCallback receives the result, writes a
 * refreshed connection back to history and calls showConnectionOnUiThread. showConnection switches
 * the card between the shown-connection and error states on the UI thread. initViews must run
 * first, since the view fields stay null until then.
 */
package de.talnolor.home.view

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.data.Connection
import de.talnolor.data.ConnectionHolder
import de.talnolor.data.DataUtils
import de.talnolor.data.MyCalendar
import de.talnolor.data.history.ConnectionHistoryItem
import de.talnolor.data.history.ConnectionHistoryRepository
import de.talnolor.data.history.History
import de.talnolor.data.request.RequestError
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.ui.view.ConnectionOverviewHeaderView
import de.talnolor.ui.view.ConnectionView
import de.talnolor.utils.AppUtils

import talnolor.AppCoroutineScope
import talnolor.ConnectionRequestSource
import talnolor.ConnectionSearchJob
import talnolor.ConnectionSearchTask
import talnolor.CoroutineLaunchers
import talnolor.FavoriteConnectionFragment
import talnolor.TalnolorConnectionDataSource
import talnolor.SearchResultCallback as TalnolorRequestCallback
import talnolor.RssRefreshable

open class HomeModuleActiveConnectionView : HomeModuleView, RssRefreshable {

    var headerView: ConnectionOverviewHeaderView? = null
    var connectionView: ConnectionView? = null
    var errorText: TextView? = null
    var noContentLayout: FrameLayout? = null
    var contentLayout: LinearLayout? = null
    var loadingView: ProgressBar? = null

    constructor(parent: FragmentActivity, rowCount: Int) : super(parent, null, 0) {
        initViews()
    }

    /**
     * Chooses the connection to show, then either starts a background refresh for it or shows the
     * result at once.
     */
    final override fun refresh() {
        val activeItem = History.getActiveConnectionRepository().item
        var connection = activeItem?.data

        // History is searched only when nothing is marked active; any stops at the first match, so
        // the order of the history items decides which connection wins.
        if (activeItem == null) {
            //find connection
            val historyItems = History.getConnectionHistory().items
            historyItems.indices.any {
                val item = historyItems[it] as ConnectionHistoryItem
                if (!item.isExpired) {
                    val data = item.data
                    // The departure instant is the connection's departure date with the time of
                    // day taken from the departure stop.
                    val convertDepartureTime = data.departureDate.copyWithDayCode(DataUtils.getStopTime(data.departureStop, true))
                    // first unexpired connection whose departure is at most four hours ahead
                    if (MyCalendar().addMinutes(60 * 4).isAtOrAfter(convertDepartureTime)) {
                        connection = item.data
                        return@any true
                    }
                }
                false
            }
        }
        // With no connection, or with the device offline, no search runs and the card shows what
        // is known: the stored connection, or the error state when it is null.
        if (connection != null && AppUtils.isDeviceOnline(context)) {
            // The OFFLINE search method reads from TalnolorConnectionDataSource; any other setting
            // uses ConnectionRequestSource.
            val source = if (MainConfig.instance.searchMethod == MainConfig.SearchMethod.OFFLINE) TalnolorConnectionDataSource(context) else ConnectionRequestSource(context)

            val task = ConnectionSearchTask(source, null)
            val requestCallback = ConnectionRequestCallback(connection!!)
            // The callback is added to the task before the job is launched, so the job already has
            // its listener when it starts.
            synchronized(task) {
                task.callbacks.add(requestCallback)
            }
            CoroutineLaunchers.launchWithDefaults(AppCoroutineScope.scope, null, null, ConnectionSearchJob(task, connection!!, null, null), 3, null)
            headerView?.let {
                val startDate = connection!!.departureDate.copyWithDayCode(connection!!.departureStop.departureTime)
                it.setData(TalnolorConnectionRequestParams(connection!!.departureStop.location, connection!!.arrivalStop.location, startDate))
                it.visibility = VISIBLE
            }

            // Loading state: the spinner shows in the no-content area, and the error text and
            // connection stay hidden until a callback calls showConnection.
            noContentLayout?.visibility = VISIBLE
            loadingView?.visibility = VISIBLE
            errorText?.visibility = GONE
            connectionView?.visibility = GONE
        } else {
            showConnectionOnUiThread(connection)
        }
    }

    /**
     * Must run on the UI thread because it changes view visibility; the background callbacks reach
     * it through showConnectionOnUiThread.
     */
    fun showConnection(connection: Connection?) {
        loadingView?.visibility = GONE

        if (connection != null) {
            noContentLayout?.visibility = GONE

            connectionView?.let {
                // The request params are rebuilt from the connection itself, the same way refresh
                // builds them for the header.
                val startDate = connection.departureDate.copyWithDayCode(connection.departureStop.departureTime)
                val request = TalnolorConnectionRequestParams(connection.departureStop.location, connection.arrivalStop.location, startDate)
                it.setConnection(request, connection, -1, false, false, null, "HomeFavoriteJourneysJourneyInfo", null)
                it.visibility = VISIBLE
                it.setWalkInfoVisible(false)
                it.setTravelInfosFixLinesCount(2)
            }
        } else {
            // Error state: the no-content area shows the error text set in initViews, and the
            // header is hidden as well.
            noContentLayout?.visibility = VISIBLE
            errorText?.visibility = VISIBLE
            connectionView?.visibility = GONE
            headerView?.visibility = GONE
        }
        invalidate()
    }

    fun showConnectionOnUiThread(connection: Connection?) {
        AppUtils.runOnUiThread { showConnection(connection) }
    }

    /**
     * Starting state: the connection view is hidden, and the no-content area and the "none" error
     * text are visible, so the card reads as empty until refresh runs. The header is made
     * non-interactive.
     */
    fun initViews() {
        inflateLayout(R.layout.haf_view_home_module_active_connection)
        contentLayout = findViewById<LinearLayout>(R.id.home_module_favorite_connections_content)
        loadingView = findViewById<ProgressBar>(R.id.favorite_connection_content_loading)
        headerView = findViewById<ConnectionOverviewHeaderView>(R.id.favorite_connection_header)?.apply {
            interactive = false
        }
        connectionView = findViewById<ConnectionView>(R.id.favorite_connection_content)?.apply {
            visibility = GONE
        }
        noContentLayout = findViewById<FrameLayout>(R.id.favorite_connection_layout_no_content)?.apply {
            visibility = VISIBLE
        }
        errorText = findViewById<TextView>(R.id.favorite_connection_content_text_error)?.apply {
            setText(R.string.haf_home_module_activeconnection_none)
            visibility = VISIBLE
        }
    }

    /**
     * The content height is set only when the width first goes from zero to a real value. For
     * example, a change from 0 to 1080 measures once, while a later change from 1080 to 720 keeps
     * the earlier height.
     */
    public final override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        contentLayout?.let { content ->

            if (w != 0 && oldw == 0) {
                val params = content.layoutParams

                params.height = FavoriteConnectionFragment.measureItemHeight(w, context)

                content.layoutParams = params
            }
        }
    }

    /**
     * Holds the connection chosen in refresh so that it can still be shown if the search fails.
     */
    inner class ConnectionRequestCallback(val connection: Connection) : TalnolorRequestCallback() {

        /**
         * On failure, as on onCancel, the originally chosen connection is shown unchanged, so the
         * card does not stay in loading.
         */
        override fun onError(requestError: RequestError) {
            showConnectionOnUiThread(connection)
        }

        /**
         * The parameter shadows the property, so in this method connection is the refreshed
         * result.
         */
        override fun onConnection(connectionHolder: ConnectionHolder, connection: Connection) {
            val activeConnectionRepository = History.getActiveConnectionRepository()
            // If the active repository holds this connection, its entry is replaced with the new
            // data, keeping the original request and stamping the current time. Otherwise a
            // matching history entry is deleted and re-added so that history stores the refreshed
            // copy.
            if (activeConnectionRepository.getItem(connection) is ConnectionHistoryItem) {
                val item = activeConnectionRepository.item as ConnectionHistoryItem
                activeConnectionRepository.put(ConnectionHistoryRepository.ConnectionData(item.request, connection, MyCalendar()))
            } else if (History.isStored(connection)) {
                History.delete(connection, true)
                History.add(connection, MyCalendar())
            }
            showConnectionOnUiThread(connection)
        }

        fun onCancel() {
            showConnectionOnUiThread(connection)
        }
    }
}
