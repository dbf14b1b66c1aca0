/*
 * Shows saved connections as a tab pager whose future-trip and past-trip tabs are added only when
 * the ENABLE_STORED_CONNECTIONS config flag is true. Each tab wraps a HistoryEmptyState fragment
 * set up through Bundle arguments that name its data source, its empty text and its add text. A
 * view model from viewModels() reports connection clicks, which open offline connection details,
 * and take-me-there clicks, which launch the planner. Screen tracking runs once for the tab that
 * is selected after setup and again on every page change, chosen by the tab's tag.
 */
package talnolor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import de.talnolor.android.R
import de.talnolor.data.history.HistoryItem
import de.talnolor.planner.PlannerScreen
import de.talnolor.tracking.Webbug
import de.talnolor.ui.view.HistoryPagerHelper
import de.talnolor.ui.view.TabbedViewPagerHelper
import de.talnolor.utils.livedata.observeEvent
import talnolor.HistoryFragment as HistoryEmptyState
import talnolor.RssTabEntry as HistoryEntry

class SavedConnectionsFragment : TalnolorViewFragment() {

    companion object {
        /**
         * Tab tags are matched both on page changes and for the initial selection, so each tag
         * maps to one tracking screen name.
         */
        private const val FUTURE_STORED_CONNECTION_TAG = "FUTURE_STORED_CONNECTION"
        private const val PAST_STORED_CONNECTION_TAG = "PAST_STORED_CONNECTION"
    }

    /** Set once [onViewCreated] has put the tabs, observers and tracking in place. */
    private var isViewSetUp = false

    /**
     * Opens the stored connection's details offline in the hosting activity.
     */
    private fun openSelectedConnection(selectedConnection: HistoryItem<*>) {
        HistoryItemOpener.showOfflineConnectionDetails(requireActivity(), createAppScope(), selectedConnection)
    }

    private fun openPlanner(it: Unit) {
        PlannerScreen.PlannerScreenLauncher(0).run {
            show(
                createAppScope(),
                false
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        setTitle(R.string.haf_nav_title_saved_connections)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated without attaching it to the container, because the fragment
        // framework adds the returned view itself.
        return inflater.inflate(
            R.layout.haf_view_quick_input_panel,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val historyPagerHelper: TabbedViewPagerHelper = HistoryPagerHelper(this)
        val historyEntries =
            mutableListOf<HistoryEntry>()
        val viewModel: HistoryViewModel2 by viewModels()
        // Both observers are bound to viewLifecycleOwner, so they follow the view's lifetime
        // rather than the fragment's.
        viewModel.connectionHistoryItemClicked.observeEvent(viewLifecycleOwner) {
            openSelectedConnection(it)
        }
        // The add button of an empty list reports as the take-me-there click of the list's view model.
        viewModel.takeMeThereClicked.observeEvent(viewLifecycleOwner) {
            openPlanner(it)
        }
        // When the flag is false, neither tab is added and the pager is set up with an empty list.
        if (AppConfig.instance.getBoolean(
                "ENABLE_STORED_CONNECTIONS",
                false
            )
        ) {
            val futureTripsEntry = HistoryEntry(
                FUTURE_STORED_CONNECTION_TAG,
                R.string.haf_history_title_future_trips,
                R.drawable.haf_ic_journey,
                HistoryEmptyState().apply {
                    arguments = Bundle().apply {
                        putSerializable("de.talnolor.arguments.HISTORY_DATA_SOURCE", HistoryDataSource.FUTURE_CONNECTION)
                        // Both tabs hide the take-me-there bar.
                        putBoolean("de.talnolor.arguments.SHOW_TMT_BAR", false)
                        putInt("de.talnolor.arguments.EMPTY_TEXT", R.string.haf_no_future_trips)
                        putInt("de.talnolor.arguments.ADD_TEXT", R.string.haf_add_future_trips)
                    }
                }
            )
            // The future tab is added before the past tab, so historyEntries lists them in that
            // order.
            historyEntries.add(futureTripsEntry)
        }
        if (AppConfig.instance.getBoolean(
                "ENABLE_STORED_CONNECTIONS",
                false
            )
        ) {
            val pastTripsEntry = HistoryEntry(
                PAST_STORED_CONNECTION_TAG,
                R.string.haf_history_title_past_trips,
                R.drawable.haf_ic_journey,
                HistoryEmptyState().apply {
                    arguments = Bundle().apply {
                        putSerializable("de.talnolor.arguments.HISTORY_DATA_SOURCE", HistoryDataSource.PAST_CONNECTION)
                        putBoolean("de.talnolor.arguments.SHOW_TMT_BAR", false)
                        putInt("de.talnolor.arguments.EMPTY_TEXT", R.string.haf_no_past_trips)
                        // The past tab passes 0 where the future tab passes a string resource for
                        // the add text.
                        putInt("de.talnolor.arguments.ADD_TEXT", 0)
                    }
                }
            )
            historyEntries.add(pastTripsEntry)
        }
        historyPagerHelper.setup(
            view,
            R.id.tabhost_history,
            historyEntries
        )
        historyPagerHelper.allowScrolling = false
        // Page changes to a tag other than the two known ones track nothing, since the when has no
        // else branch.
        historyPagerHelper.observePageChanges(viewLifecycleOwner) { tag ->
            when(tag) {
                FUTURE_STORED_CONNECTION_TAG -> Webbug.trackScreen(requireActivity(), "mytrips-active")
                PAST_STORED_CONNECTION_TAG -> Webbug.trackScreen(requireActivity(), "mytrips-ended")
            }
        }
        // The tab selected right after setup is tracked once here; a null or unknown tag tracks
        // nothing.
        when (historyPagerHelper.getSelectedTag()) {
            FUTURE_STORED_CONNECTION_TAG -> Webbug.trackScreen(requireActivity(), "mytrips-active")
            PAST_STORED_CONNECTION_TAG -> Webbug.trackScreen(requireActivity(), "mytrips-ended")
        }
        isViewSetUp = true
    }
}
