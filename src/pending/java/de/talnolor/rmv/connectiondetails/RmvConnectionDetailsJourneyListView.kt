/*
 * Lists a section's main journey and its parallel journeys through JourneyListAdapter.
 * setJourneyConSection replaces the list and redraws it.
 */
package de.talnolor.rmv.connectiondetails

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.data.JourneyConSection
import talnolor.JourneyListAdapter
import talnolor.SpacingDecoration

class RmvConnectionDetailsJourneyListView : RecyclerView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        layoutManager = LinearLayoutManager(context)
        isNestedScrollingEnabled = false
        addItemDecoration(
            SpacingDecoration(
                0,
                resources.getDimensionPixelSize(R.dimen.haf_rmv_spacing_s),
                13
            )
        )
        // journeyAdapter is declared below, but property initializers run before this constructor
        // body, so it is already set here.
        adapter = journeyAdapter
    }

    private val journeyAdapter = JourneyListAdapter()

    fun setJourneyConSection(journeyConSection: JourneyConSection) {
        journeyAdapter.journeyConSection = journeyConSection
        journeyAdapter.journeys.clear()
        // The section's main journey comes first, so with two parallel journeys the list holds
        // three entries.
        journeyAdapter.journeys.addAll(listOf(journeyConSection.journey) + journeyConSection.parallelJourneys)
        journeyAdapter.notifyDataSetChanged()
    }

    fun setOnReservationDetailsClickListener(listener: (Any) -> Unit) {
        journeyAdapter.onReservationDetailsClick = listener
    }
}
