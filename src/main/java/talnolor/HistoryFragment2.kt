/*
 * Builds a tabbed history screen: onCreateView inflates the panel layout, routes the view model's
 * click events to the companion handlers, then turns a list of tab names into tab entries that
 * HistoryPagerHelper lays out. The tab names come from the fragment arguments or, when those are
 * absent, from app configuration, and their order sets the tab order. The companion functions pass
 * an event on to navigation through createAppScope, so each one needs a fragment that is currently
 * attached.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import de.talnolor.android.R
import de.talnolor.data.history.HistoryItem
import de.talnolor.data.history.SmartLocation
import de.talnolor.data.history.SmartLocationCandidate
import de.talnolor.tracking.Webbug
import de.talnolor.ui.history.listener.ConnectionTakeMeThereItemListener
import de.talnolor.ui.view.HistoryPagerHelper
import de.talnolor.ui.view.TabbedViewPagerHelper
import de.talnolor.utils.livedata.observeEvent

/**
 * View holding the history views.
 * Uses [HistoryPagerHelper] to display the tabs.
 */
class HistoryFragment2 : TalnolorViewFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view model is scoped to this fragment, so it outlives a recreated view while the
        // observers below are registered again for each new view.
        val historyViewModel: HistoryViewModel2 by viewModels()

        val rootView = inflater.inflate(R.layout.haf_view_quick_input_panel, container, false)

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are added again on the next onCreateView without doubling up.
        historyViewModel.locationHistoryItemClicked.observeEvent(viewLifecycleOwner) { selectedItem: HistoryItem<*> ->
            onLocationSelected(this, selectedItem)
        }
        historyViewModel.connectionHistoryItemClicked.observeEvent(viewLifecycleOwner) { selectedConnection: HistoryItem<*> ->
            onConnectionSelected(
                this,
                selectedConnection
            )
        }
        historyViewModel.connectionDetailsEvent.observeEvent(viewLifecycleOwner) { selectedItem: HistoryItem<*> -> onItemDetailsSelected(this, selectedItem) }
        // One take-me-there listener is created per view and captured by the candidate observer
        // below.
        val takeMeThereItemListener =
            ConnectionTakeMeThereItemListener(requireContext(), createAppScope(), viewLifecycleOwner, 1)

        historyViewModel.candidateClicked.observeEvent(viewLifecycleOwner) {
                selectedCandidate: SmartLocationCandidate
            -> onTakeMeThereSelected(takeMeThereItemListener, this, selectedCandidate)
        }

        // Arguments take priority over configuration; with no arguments or no tabs array, the
        // STANDALONE_HISTORY_TABS setting is read instead.
        var configuredTabs: Array<out String?>? =
            arguments?.getStringArray("de.talnolor.ui.history.screen.TABS")
                ?: AppConfig.current.getStringArray("STANDALONE_HISTORY_TABS", "")

        val pagerHelper: TabbedViewPagerHelper = HistoryPagerHelper(this)
        val tabsList: ArrayList<RssTabEntry> = ArrayList()
        // Missing arguments and a missing flag both give false, so take-me-there selection stays
        // off unless the caller turns it on; only the connection-request tab receives it.
        val isTMTSelectionAllowed: Boolean = arguments?.getBoolean("de.talnolor.ui.history.screen.TMT_ALLOWED", false)?: false

        // Names are handled in array order, and unknown names are skipped; for example
        // ["CONNECTION", "X", "LOCATION"] gives a connection-request tab and then a locations tab.
        // A repeated CONNECTION adds a second tab.
        for (tabIndex in configuredTabs!!.indices) {
            when (configuredTabs[tabIndex]) {
                "STORED_CONNECTION" ->
                    if (AppConfig.current
                            .getBoolean("ENABLE_STORED_CONNECTIONS", false)
                    ) {
                        // This tab is added only when ENABLE_STORED_CONNECTIONS is set; otherwise
                        // the name is passed over like an unknown one.
                        val screen = HistoryFragment.newInstance(LocationType.CONNECTION, false, R.string.haf_no_saved_trips)
                        tabsList.add(
                            RssTabEntry("st", R.string.haf_history_title_conndetails, R.drawable.haf_ic_journey, screen)
                        )
                    }

                "LOCATION" -> (pagerHelper as HistoryPagerHelper).addLocationsTab(
                    tabsList, false
                )

                "CONNECTION" -> {
                    val screen = HistoryFragment.newInstance(
                        LocationType.CONNECTION_REQUEST,
                        isTMTSelectionAllowed,
                        R.string.haf_history_connections_hint
                    )
                    tabsList.add(
                        RssTabEntry("cr", R.string.haf_history_title_connections, R.drawable.haf_ic_connection, screen)
                    )
                }

                else ->  // unknown parameter, ignore
                    continue
            }
        }

        // Setup runs after the loop, so the helper receives the complete tab list.
        pagerHelper.setup(rootView, R.id.tabhost_history, tabsList)

        return rootView
    }

    companion object {
        fun onTakeMeThereSelected(
            takeMeThereItemListener: ConnectionTakeMeThereItemListener,
            historyFragment: HistoryFragment2,
            selectedCandidate: SmartLocationCandidate
        ) {
            // requireView throws IllegalStateException if the fragment has no view when the click
            // arrives.
            takeMeThereItemListener.onItemSelected(historyFragment.requireView(), selectedCandidate)
        }

        fun onLocationSelected(historyFragment: HistoryFragment2, selectedItem: HistoryItem<*>) {
            // The tracked event name depends on whether the item is a favorite.
            Webbug.trackEvent(if (selectedItem.isFavorite) "favorite-location-selected" else "history-location-selected")
            val viewNavigation = historyFragment.createAppScope()
            // The item's data must be a SmartLocation; any other type makes this cast throw
            // ClassCastException.
            val location = (selectedItem.data as SmartLocation).location

            val options = StopEventBuilder(null, MessageLevel.INFO)
            StopActionHandler.configure(viewNavigation, options, location, null)
        }

        fun onConnectionSelected(historyFragment: HistoryFragment2, selectedConnection: HistoryItem<*>) {
            val viewNavigation = historyFragment.createAppScope()
            HistoryItemOpener.openHistoryConnection(viewNavigation, selectedConnection)
        }

        fun onItemDetailsSelected(historyFragment: HistoryFragment2, selectedItem: HistoryItem<*>) {
            val activity: FragmentActivity = historyFragment.requireActivity()
            val viewNavigation = historyFragment.createAppScope()
            HistoryItemOpener.showOfflineConnectionDetails(activity, viewNavigation, selectedItem)
        }
    }
}
