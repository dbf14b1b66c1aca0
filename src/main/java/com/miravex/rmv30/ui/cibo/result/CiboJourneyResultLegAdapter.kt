/*
 * Feeds an ExpandableListView with one collapsible section listing a journey leg's intermediate
 * waypoints. The single group row shows a pluralised count header and an arrow that flips with
 * expansion, and each child row shows one waypoint's name. Both row kinds reuse a recycled view
 * when given one and otherwise inflate their layout.
 */
package com.miravex.rmv30.ui.cibo.result

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView

import com.miravex.rmv30.data.models.cibo.JourneyResultLegWaypoint
import com.miravex.rmv30.legacy.design.R

/**
 * There is exactly one group, and child lookups index straight into waypoints while ignoring the
 * group position, so every waypoint belongs to that group.
 */
class CiboJourneyResultLegAdapter(
    private val context: Context,
    private val waypoints: List<JourneyResultLegWaypoint>
) : BaseExpandableListAdapter() {
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    override fun getChild(listPosition: Int, expandedListPosition: Int): Any {
        return waypoints[expandedListPosition]
    }

    override fun getChildId(listPosition: Int, expandedListPosition: Int): Long {
        // Ids are just positions, which is why hasStableIds reports false.
        return expandedListPosition.toLong()
    }

    override fun getChildView(
        listPosition: Int,
        expandedListPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup,
    ): View {
        var waypointView = convertView
        val intermediateWaypoint = getChild(listPosition, expandedListPosition) as JourneyResultLegWaypoint
        // A recycled row is kept as is and only its text is rewritten below, so no stale name
        // survives reuse.
        if (waypointView == null) {
            waypointView = layoutInflater.inflate(R.layout.item_cibo_journey_leg_intermediate_item, null)
        }
        val waypointText = waypointView!!.findViewById<TextView>(R.id.intermediate_station_item_text)!!
        waypointText.text = intermediateWaypoint.name
        return waypointView
    }

    override fun getChildrenCount(listPosition: Int): Int {
        // The same count comes back for any group position; with an empty list the header still
        // shows but expands to nothing.
        return waypoints.size
    }

    override fun getGroup(listPosition: Int): Any {
        // The count goes in twice: once to choose the plural form and once as the format argument,
        // so 3 waypoints picks the plural form and shows 3.
        return context.resources.getQuantityString(R.plurals.cibo_journey_result_intermediate_header, getChildrenCount(listPosition), getChildrenCount(listPosition))
    }

    override fun getGroupCount(): Int {
        return 1
    }

    override fun getGroupId(listPosition: Int): Long {
        return listPosition.toLong()
    }

    override fun getGroupView(
        listPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup,
    ): View {
        var headerView = convertView
        val headerTitle = getGroup(listPosition) as String
        if (convertView == null) {
            headerView = layoutInflater.inflate(R.layout.item_cibo_journey_result_leg_intermediate_header, null)
        }
        val textView = headerView!!.findViewById<TextView>(R.id.cibo_intermediates_header)!!
        val imageView = headerView.findViewById<ImageView>(R.id.cibo_intermediate_header_icon)!!
        textView.text = headerTitle
        // The icon is set on every bind, so a recycled header always matches the current expansion
        // state.
        imageView.setImageResource(
            if (isExpanded) com.miravex.rmv30.resources.R.drawable.ic_icon_16_arrow_dropdown_up
            else com.miravex.rmv30.resources.R.drawable.ic_icon_16_arrow_dropdown
        )
        return headerView
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(listPosition: Int, expandedListPosition: Int): Boolean {
        return false
    }
}
