/*
 * Shows network plan groups as a flat RecyclerView list split into sections, one section per
 * top-level group of the current NetworkPlans. A section that carries files becomes a single icon
 * row; otherwise it becomes a header row followed by one row per nested group. Every adapter
 * callback maps the flat position back to a (section, item) pair with getSectionIndexAndItemIndex,
 * so row counts and row types must agree with getNumberOfItemsInSection. Taps report the chosen
 * group through onItemSelected.
 */
package com.miravex.rmv30.ui.more.networkplans

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.miravex.rmv30.data.models.NetworkPlans
import com.miravex.rmv30.data.models.groupName
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.util.getLanguage

class NetworkPlansAdapter(
    private val context: Context,
    private val onItemSelected: (NetworkPlans.Group) -> (Unit),
) : RecyclerView.Adapter<NetworkPlansAdapter.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)

    /**
     * Replacing the data redraws every row at once; with null the list is empty.
     */
    var data: NetworkPlans? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private val numberOfSections: Int
        get() = data?.groups?.size ?: 0

    private fun getSection(index: Int): NetworkPlans.Group = checkNotNull(data?.groups?.get(index)) { "invalid section index: $index" }
    /**
     * Files takes priority, so a section that has both files and groups is treated as Files.
     */
    fun getSectionType(index: Int): SectionType = when (getSection(index).files != null) {
        true -> SectionType.Files
        false -> SectionType.Groups
    }

    /**
     * Group sections count their header as item 0, so two nested groups give three rows; a section
     * with neither files nor groups takes no rows.
     */
    fun getNumberOfItemsInSection(index: Int): Int = getSection(index).let {
        when {
            it.files != null -> 1
            it.groups != null -> it.groups.size + 1
            else -> 0
        }
    }

    /**
     * Walks the sections, subtracting each one's row count until the remainder fits inside a
     * section. Example: section 0 has two nested groups (3 rows) and section 1 has files (1 row);
     * position 3 leaves 0 after section 0, giving (1, 0).
     */
    fun getSectionIndexAndItemIndex(position: Int): Pair<Int, Int> {
        var itemIndex = position
        for (sectionIndex in 0..numberOfSections) {
            val sectionItemCount = getNumberOfItemsInSection(sectionIndex)
            if (itemIndex < sectionItemCount) {
                return Pair(sectionIndex, itemIndex)
            }
            itemIndex -= sectionItemCount
        }
        throw IndexOutOfBoundsException("index out of bounds: $position")
    }

    override fun getItemViewType(position: Int): Int {
        val (sectionIndex, itemIndex) = getSectionIndexAndItemIndex(position)
        return when (getSectionType(sectionIndex)) {
            SectionType.Groups -> when (itemIndex) {
                0 -> ViewType.Header.raw
                else -> ViewType.Item.raw
            }
            SectionType.Files -> ViewType.IconItem.raw
        }
    }

    override fun getItemCount(): Int = (0 until numberOfSections).sumOf { getNumberOfItemsInSection(it) }

    /**
     * Uses the companion's lookup by raw int, so only the values 0, 1 and 2 from getItemViewType
     * are accepted.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = when (ViewType.valueOf(viewType)) {
        ViewType.Header -> HeaderViewHolder(inflater.inflate(R.layout.networkplans_section_header, parent, false))
        ViewType.Item -> ItemViewHolder(inflater.inflate(R.layout.networkplans_item, parent, false))
        ViewType.IconItem -> IconItemViewHolder(inflater.inflate(R.layout.networkplans_icon_item, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The language is read on every bind, so titles follow the current setting.
        val language = context.getLanguage()
        var (sectionIndex, itemIndex) = getSectionIndexAndItemIndex(position)
        val section = getSection(sectionIndex)
        when (holder) {
            is HeaderViewHolder -> holder.title.text = section.groupName(language)
            is IconItemViewHolder -> {
                holder.title.text = section.groupName(language)
                // Icon rows pass the whole section to the callback, not a nested group.
                holder.itemView.setOnClickListener { onItemSelected.invoke(section) }
            }
            is ItemViewHolder -> {
                // index 0 of a group section is its header
                itemIndex--
                val item = section.groups?.get(itemIndex) ?: return
                holder.title.text = item.groupName(language)
                holder.itemView.setOnClickListener { onItemSelected.invoke(item) }
            }
        }
    }

    enum class SectionType {
        Files,
        Groups,
    }

    enum class ViewType(val raw: Int) {
        Header(0),
        Item(1),
        IconItem(2),
        ;

        companion object {
            private val map = values().associateBy(ViewType::raw)
            fun valueOf(raw: Int) = checkNotNull(map[raw]) { "invalid viewType" }
        }
    }

    abstract class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * All three row layouts must contain a TextView with the id title.
         */
        val title: TextView = view.findViewById(R.id.title)
    }

    class HeaderViewHolder(view: View) : ViewHolder(view)
    class ItemViewHolder(view: View) : ViewHolder(view)
    class IconItemViewHolder(view: View) : ViewHolder(view)
}
