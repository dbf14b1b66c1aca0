/*
 * Builds the tab pages of a pager helper from a configured, ordered list of block names and hands
 * them to the inherited setup. addHistoryViews first stores the station actions and lifecycle
 * owner in inherited fields. It then reads the CONN_REQUEST_HISTORY_TABS array and maps each
 * recognized name to one RssTabEntry, and further boolean settings decide some of these. The
 * drag-and-drop page gets a location callback that PromptFactory picks based on another setting.
 */
package talnolor

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner as LifecycleProvider
import de.talnolor.data.Location
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.android.R
import de.talnolor.app.SimpleConfig
import de.talnolor.ui.view.HistoryPagerHelper

class HistoryViewProvider(owner: Fragment) : HistoryPagerHelper(owner) {
    override fun getPickerTag(): String = "picker"

    fun addHistoryViews(
        viewLifecycleOwner: LifecycleProvider,
        parent: ViewGroup,
        resultCode: Int,
        activity: FragmentActivity,
        stationProxy: ConnectionRequestActions,
        holder: RequestParamsHolder<TalnolorConnectionRequestParams>
    ) {
        // Each call overwrites the values a previous call left on the helper, before any tab is
        // built.
        favoriteStationProxy = stationProxy
        tabProvider = viewLifecycleOwner
        val entries = ArrayList<RssTabEntry>()
        // Tab order follows this array element by element, and a repeated name adds its tab again.
        val historyBlocks = AppConfig2.instance.getStringArray("CONN_REQUEST_HISTORY_TABS", "")

        for (block in historyBlocks) {
            // A name that matches no branch falls through the when without adding a tab.
            when (block) {
                "LOCATION" -> addLocationsTab(entries, true)
                "CONNECTION" -> entries.add(
                    RssTabEntry(
                        "cr",
                        R.string.haf_history_title_connections,
                        R.drawable.haf_ic_connection,
                        HistoryFragment.newInstance(
                            LocationType.CONNECTION_REQUEST,
                            true,
                            R.string.haf_history_connections_hint
                        )
                    )
                )

                "STORED_CONNECTION" -> {
                    // This flag defaults to false, so the block name alone does not add the
                    // stored-trip tab.
                    val storedConnections = AppConfig2.instance
                        .getBoolean("ENABLE_STORED_CONNECTIONS", false)
                    if (storedConnections) {
                        entries.add(
                            RssTabEntry(
                                "st",
                                R.string.haf_history_title_conndetails,
                                R.drawable.haf_ic_journey,
                                HistoryFragment.newInstance(
                                    LocationType.CONNECTION,
                                    false,
                                    R.string.haf_no_saved_trips
                                )
                            )
                        )
                    }
                }

                "MAP" -> {
                    val mapExpand = AppConfig2.instance
                        .getBoolean("REQUEST_EXPANDING_MAP", false)

                    // When the expanding map is off, the base class adds its own map tab.
                    // Otherwise a TouchPassThroughFragment page with tag map is added in its
                    // place.
                    if (!mapExpand) super.addMapTab(entries, activity)
                    else entries.add(
                        RssTabEntry(
                            "map",
                            R.string.haf_title_stationlist_map,
                            R.drawable.haf_ic_map,
                            TouchPassThroughFragment()
                        )
                    )
                }

                "DRAG_AND_DROP" -> {
                    // A new callback is created for each DRAG_AND_DROP block, and the listener
                    // below uses it.
                    val promptHandler = PromptFactory.create(
                        activity, stationProxy, holder, viewLifecycleOwner
                    )

                    entries.add(
                        RssTabEntry(
                            "drag_and_drop",
                            R.string.haf_history_title_drag_and_drop,
                            R.drawable.haf_ic_drag_and_drop,
                            DragAndDropPage().apply {
                                // The helper is built from the parent view's context rather than
                                // from the activity.
                                dragAndDropHelper = DragAndDropHelper(parent.context)
                                dragAndDropListener = DragAndDropListener(promptHandler)
                            }
                        )
                    )
                }

                "TICKET_TOPSELLER" -> {
                    val bundle = Bundle()
                    val ticketList = TicketListFragment()
                    // Both ticket branches build the same fragment type. Only the EXTRA_MODE value
                    // (0 here, 1 for favorites), the tag and the title differ.
                    bundle.putInt("de.talnolor.ticketing.TicketListFragment.EXTRA_MODE", 0)
                    ticketList.arguments = bundle
                    entries.add(
                        RssTabEntry(
                            "htd_topseller",
                            R.string.haf_ticket_topseller,
                            R.drawable.haf_ic_ticket,
                            ticketList
                        )
                    )
                }

                "TICKET_FAVORITES" -> {
                    val bundle = Bundle()
                    val ticketList = TicketListFragment()
                    bundle.putInt("de.talnolor.ticketing.TicketListFragment.EXTRA_MODE", 1)
                    ticketList.arguments = bundle
                    entries.add(
                        RssTabEntry(
                            "htd_favorites",
                            R.string.haf_ticket_favorites,
                            R.drawable.haf_ic_ticket,
                            ticketList
                        )
                    )
                }
            }
        }

        // Runs once after all blocks are processed, with the entries in configuration order, even
        // if no tab was added.
        setup(parent, resultCode, entries)
    }

    /**
     * Abstract and holding only a companion factory, so it serves as a namespace for create.
     */
    private abstract class PromptFactory {
        companion object {
            fun create(
                activity: FragmentActivity,
                stationProxy: ConnectionRequestActions,
                holder: RequestParamsHolder<TalnolorConnectionRequestParams>,
                lifecycleOwner: LifecycleProvider
            ): (Location, Boolean) -> Unit = when {
                // The setting defaults to true, so ViaLocationHandler is chosen unless
                // configuration turns it off. LocationFavoriteHandler needs only the station
                // actions.
                SimpleConfig.getCurrent().getBoolean("HISTORY_PROMPT_LOCATION_ACTION", true) ->
                    ViaLocationHandler(activity, lifecycleOwner, holder, stationProxy)

                else ->
                    LocationFavoriteHandler(stationProxy)
            }
        }
    }
}
