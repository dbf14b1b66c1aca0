/*
 * Shows navigation elements as a collapsible vertical list backed by NavigationElementAdapter. The
 * expand and click callbacks are handed straight to the adapter. setNavigationInformation loads
 * the data: each call replaces the adapter's contents, starts the list collapsed and redraws it.
 */
package de.talnolor.rmv.connectiondetails

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.data.NavigationElement
import talnolor.DummyNavigationElement
import talnolor.NavigationElementAdapter
import talnolor.ConnectionListDecoration as SpacingDecoration

class RmvConnectionDetailsExpandableNavigationView : RecyclerView {
    private val navigationAdapter = NavigationElementAdapter()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        layoutManager = LinearLayoutManager(context)
        // With nested scrolling off, the list does not join a parent's nested-scroll handling.
        isNestedScrollingEnabled = false
        adapter = navigationAdapter

        addItemDecoration(
            SpacingDecoration(
                0,
                resources.getDimensionPixelSize(R.dimen.haf_rmv_spacing_xxxs),
                12
            )
        )
    }

    fun setExpandListener(m: (Any) -> Unit) {
        navigationAdapter.expandListener = m
    }

    fun setNavigationClickListener(l: (Any) -> Unit) {
        navigationAdapter.itemClickListener = l
    }

    fun setNavigationInformation(navigationInformation: List<NavigationElement>?, durationInMinutes: String) {
        navigationAdapter.items.clear()
        navigationAdapter.expandableItems.clear()

        // Only one dummy element goes into items. The real elements go into expandableItems, and a
        // null list leaves that empty.
        navigationAdapter.items.add(DummyNavigationElement())
        navigationInformation?.let { navigationAdapter.expandableItems.addAll(it) }

        navigationAdapter.duration = durationInMinutes
        navigationAdapter.expanded = false

        navigationAdapter.notifyDataSetChanged()
    }
}
