package talnolor

import android.view.View
import androidx.lifecycle.Observer
import de.talnolor.android.R
import de.talnolor.data.Journey
import de.talnolor.data.MessageHolder
import de.talnolor.data.StationTableEntry
import de.talnolor.data.Stop
import de.talnolor.rmv.ui.RmvMessageComposeView
import android.content.Context

/*
 * What a departure board page (StationTableListFragment, StationTableAdapter) names.
 */

/** Gets the clicks on a board's entries. */
interface StationTableEntryListener {
    fun onStationClicked(stationTableEntry: StationTableEntry, clickedView: View)
}

/** A click on [entry] ([StationTableEntryListener.onStationClicked]), under the name the board's adapter uses. */
fun StationTableEntryListener.onEntryClick(entry: StationTableEntry, view: View) = onStationClicked(entry, view)

/**
 * Shows a board page's entries as they load: the progress while loading, then the entries, or the error's text (the
 * board's empty text when there are no entries).
 */
class StationEntriesFunction(private val fragment: StationTableListFragment) : Observer<Resource2<FilteredStationTable>> {
    override fun onChanged(value: Resource2<FilteredStationTable>) {
        val loading = value.state == Resource2.ResourceState.LOADING
        fragment.progressContainer?.setVisibleOrGone(loading)
        if (loading) return
        val message = value.message
            ?: fragment.getString(R.string.haf_rmv_empty_state_default_error_message_line1) + "\n" +
            fragment.getString(R.string.haf_rmv_empty_state_default_error_message_line2)
        fragment.adapter?.setEntries(value.data, StationTableAdapter.EmptyState(message))
    }
}

/** Where the journey goes, the name a departure row shows. */
val Journey.destinationName: String?
    get() = destination

/** Where the journey comes from, the name an arrival row shows. */
val Journey.originName: String?
    get() = origin

/** The spoken occupancy of [stop] ([Stop.getOccupancyAltText]). */
fun getOccupancyAltText(context: Context, stop: Stop): String? = stop.getOccupancyAltText(context)

/** The occupancy icon of [holder]'s messages ([MessageHolder.getOccupancyIconResId]). */
fun getOccupancyIconResId(context: Context, holder: MessageHolder): Int? = holder.getOccupancyIconResId(context)

/** How many rows the message view shows ([RmvMessageComposeView.getItemCount]). */
val RmvMessageComposeView.itemCount: Int
    get() = getItemCount()
