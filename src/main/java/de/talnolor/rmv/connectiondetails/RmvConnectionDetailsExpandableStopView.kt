/*
 * Shows the intermediate stops of one journey section as a collapsible list backed by
 * StopsAdapter. The expand and stop-click callbacks go straight to the adapter. setStops replaces
 * the adapter's contents, resets it to collapsed and redraws every row.
 */
package de.talnolor.rmv.connectiondetails

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.data.JourneyConSection
import de.talnolor.data.Stop
import talnolor.GroupSpacingDecoration
import talnolor.StopsAdapter
import talnolor.TimeTextUtils

class RmvConnectionDetailsExpandableStopView : RecyclerView {
    private val stopAdapter = StopsAdapter()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        layoutManager = LinearLayoutManager(context)
        isNestedScrollingEnabled = false
        adapter = stopAdapter

        addItemDecoration(
            GroupSpacingDecoration(
                otherTopSpacing = resources.getDimensionPixelSize(R.dimen.haf_rmv_spacing_xxs),
                firstTopSpacing = resources.getDimensionPixelSize(R.dimen.haf_rmv_spacing_s)
            )
        )
    }

    fun setExpandListener(m: (Any) -> Unit) {
        stopAdapter.onExpandChanged = m
    }

    fun setStopClickListener(l: (Any) -> Unit) {
        stopAdapter.onStopClick = l
    }

    fun setStops(section: JourneyConSection?) {
        val intermediateStops: MutableList<Stop> = mutableListOf()
        // The first and last stops are dropped. A sequence of 5 stops yields indices 1 to 3, while
        // a sequence of 2 or fewer stops, or a null section, gives no stops.
        if (section != null && section.stopSequence.size > 2) {
            for (i in 1 until section.stopSequence.size - 1) {
                intermediateStops.add(section.stopSequence[i])
            }
        }
        val duration = section?.let {
            TimeTextUtils.formatSectionDuration(context, it)
        }.orEmpty()

        stopAdapter.visibleStops.clear()
        stopAdapter.hiddenStops.clear()

        // The placeholder is the only visible entry, and all intermediate stops start hidden.
        stopAdapter.visibleStops.add(StopsAdapter.placeholderStop)
        stopAdapter.hiddenStops.addAll(intermediateStops)
        stopAdapter.duration = duration
        stopAdapter.expanded = false

        stopAdapter.notifyDataSetChanged()
    }
}
