/*
 * Widget setup screen where the user picks a connection or station from history tabs to bind to
 * one app widget. Arguments supply the widget id, the setup intent returned as the result, and the
 * tabs to show. The view model's click events lead to saveAndFinish, which stores the serialized
 * request under the widget id, pushes an initial widget layout, schedules a worker update and
 * closes the activity.
 */
package talnolor

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RemoteViews
import android.widget.TextView
import androidx.fragment.app.viewModels
import de.talnolor.android.R
import de.talnolor.data.MyCalendar
import de.talnolor.data.history.History
import de.talnolor.data.history.HistoryItem
import de.talnolor.data.history.SmartLocation
import de.talnolor.data.request.TalnolorRequestParams
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams
import de.talnolor.ui.view.HistoryPagerHelper
import de.talnolor.ui.view.TabbedViewPagerHelper
import de.talnolor.utils.livedata.observeEvent
import de.talnolor.widget.services.LegacyWidgetWorker

class WidgetSettingsFragment : TalnolorViewFragment() {

    /**
     * Replaced by the ARG_WIDGET_ID argument in onAttach; getInt also falls back to 0, equal to
     * DEFAULT_ID, when the argument is missing.
     */
    private var widgetId = DEFAULT_ID
    private var setupIntent: Intent? = null

    private val viewModel: HistoryViewModel2 by viewModels()

    /**
     * Lazy so the arguments are read on first use; a missing array yields no tabs.
     */
    private val widgetTabs: Array<String> by lazy {
        requireArguments().getStringArray(ARG_WIDGET_TABS) ?: emptyArray()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        setTitle(R.string.haf_app_name)

        val args = requireArguments()
        setupIntent = args.getParcelable(ARG_SETUP_INTENT)
        widgetId = args.getInt(ARG_WIDGET_ID)

        // Tied to the fragment's lifecycle; backing out finishes the activity without setting a
        // result.
        requireActivity().onBackPressedDispatcher
                .addCallback(this, object : OnBackCallback(true) {
                    override fun handleOnBackPressed() {
                        requireActivity().finish()
                    }
                })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.haf_widget_settings_screen, container, false)
        val noteView = rootView.findViewById<TextView>(R.id.widget_add_note)

        val historyPagerHelper: TabbedViewPagerHelper = HistoryPagerHelper(this)
        viewModel.connectionHistoryItemClicked.observeEvent(viewLifecycleOwner) { onConnectionSelected(it) }
        viewModel.locationHistoryItemClicked.observeEvent(viewLifecycleOwner) { onStationSelected(it) }

        // One tab per known name in argument order: CONNECTION gives connection history,
        // STATIONTABLE station history, and other names are skipped.
        historyPagerHelper.setup(rootView, R.id.tabhost_history, widgetTabs.mapNotNull {
            when (it) {
                "CONNECTION" -> HistoryFragment.newInstance(LocationType.CONNECTION_REQUEST, false, R.string.haf_history_connections_hint).let { fragment ->
                    RssTabEntry("cr", R.string.haf_history_title_connections, R.drawable.haf_ic_connection, fragment)
                }
                "STATIONTABLE" -> HistoryFragment.newInstance(LocationType.STATION, false, R.string.haf_history_stations_hint).let { fragment ->
                    RssTabEntry("st", R.string.haf_history_title_stations, R.drawable.haf_ic_spot, fragment)
                }
                else -> null
            }
        })

        // Tabs show only if a requested tab has history entries; e.g. tabs [STATIONTABLE] with
        // empty station history shows the note, even when connection history has entries.
        if (widgetTabs.contains("CONNECTION") && History.getConnectionRequestHistory().items.size > 0 || widgetTabs.contains("STATIONTABLE") && History.getStationHistory().items.size > 0) {
            historyPagerHelper.setTabsVisibility(View.VISIBLE)
            noteView.visibility = View.GONE
        } else {
            historyPagerHelper.setTabsVisibility(View.GONE)
            noteView.visibility = View.VISIBLE
        }

        return rootView
    }

    override fun supportsNavigationDrawer(): Boolean {
        return false
    }

    private fun onConnectionSelected(historyItem: HistoryItem<*>) {
        // Expects connection entries to hold request parameters; other data types throw
        // ClassCastException.
        saveAndFinish(historyItem.data as TalnolorRequestParams)
    }

    private fun onStationSelected(historyItem: HistoryItem<*>) {
        saveAndFinish(TalnolorStationTableRequestParams(
                (historyItem.data as SmartLocation).location,
                MyCalendar(),
                true))
    }

    fun saveAndFinish(request: TalnolorRequestParams) {
        // Keyed by the widget id as a string in the widgetdata map.
        BitmapStorageProvider.getMap("widgetdata").put(widgetId.toString(), request.serialize())

        // An initial layout with just the start location's name is pushed at once; the enqueued
        // work follows it.
        val views = RemoteViews(requireActivity().packageName, R.layout.haf_widget_station_table)
        views.setTextViewText(R.id.widget_top_location, request.startLocation.name)

        val appWidgetManager = AppWidgetManager.getInstance(requireActivity())
        appWidgetManager.updateAppWidget(widgetId, views)

        LegacyWidgetWorker.Scheduler.enqueue(requireActivity(), widgetId, true)
        // RESULT_OK with the setup intent tells the widget host that configuration succeeded.
        requireActivity().setResult(Activity.RESULT_OK, setupIntent)
        requireActivity().finish()
    }

    companion object {
        private const val ARG_SETUP_INTENT = "ARG_SETUP_INTENT"
        private const val ARG_WIDGET_ID = "ARG_WIDGET_ID"
        private const val ARG_WIDGET_TABS = "ARG_WIDGET_TABS"
        const val DEFAULT_ID = 0
    }
}
