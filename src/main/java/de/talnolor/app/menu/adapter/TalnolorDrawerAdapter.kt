/*
 * Shows the app-wide drawer entries from DrawerEntryHolder as a flat RecyclerView list of plain
 * TextViews. Setting entries or the active tag stores the new state and then calls refresh, which
 * rebuilds the flattened rows and redraws the whole list. Binding reads only that rows snapshot,
 * so changes made to the holder elsewhere appear only after the next refresh. Taps reach the
 * listener only for ClickableMenuEntry rows.
 */
package de.talnolor.app.menu.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.app.menu.entries.ClickableMenuEntry
import de.talnolor.app.menu.entries.ExpandableEntry
import de.talnolor.app.menu.entries.IconizedMenuEntry
import de.talnolor.app.menu.entries.MarkerEntry
import de.talnolor.app.menu.entries.NavigationMenuEntry
import de.talnolor.app.menu.entries.TextualMenuEntry

/**
 * The side drawer's list: one row per entry held by [DrawerEntryHolder] (an expandable entry's children follow it),
 * with its icon and title; the active entry and highlighted entries show in bold, a badge as a dot after the title.
 * A tapped entry goes to [listener].
 */
class TalnolorDrawerAdapter(private val listener: OnEntryClickListener) :
    RecyclerView.Adapter<TalnolorDrawerAdapter.EntryViewHolder>() {

    interface OnEntryClickListener {
        fun onEntryClicked(context: Context, entry: ClickableMenuEntry)
    }

    class EntryViewHolder(val view: TextView) : RecyclerView.ViewHolder(view)

    /**
     * This is a flattened snapshot indexed by adapter position, and it stays empty until the first
     * refresh, so the item count is 0 before then.
     */
    private var rows: List<NavigationMenuEntry> = emptyList()
    private var activeTag: String? = null

    /** A copy of the drawer's entries; setting them shows them. */
    var entries: MutableList<NavigationMenuEntry>
        get() = DrawerEntryHolder.getInstance().entries
        set(value) {
            DrawerEntryHolder.getInstance().setEntries(value)
            refresh()
        }

    fun setActiveItemTag(tag: String?) {
        activeTag = tag
        refresh()
    }

    private fun refresh() {
        // For example, entries [A, E(c1, c2), B] become rows [A, E, c1, c2, B]. Children are
        // NonExpandableEntry, so the nesting goes only one level deep.
        rows = entries.flatMap { if (it is ExpandableEntry) listOf(it) + it.getChildren() else listOf(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EntryViewHolder {
        // This converts 16dp to pixels, giving 32 px at density 2.0. It is used for all four
        // paddings and for the gap between the icon and the text.
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        val view = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER_VERTICAL
            compoundDrawablePadding = padding
            setPadding(padding, padding, padding, padding)
        }
        return EntryViewHolder(view)
    }

    override fun onBindViewHolder(holder: EntryViewHolder, position: Int) {
        val entry = rows[position]
        val view = holder.view
        val context = view.context
        val marker = entry as? MarkerEntry
        val title = (entry as? TextualMenuEntry)?.getTitle(context) ?: ""
        // A badgeState of 3 means no badge. States 1 and 2 append a bullet, as in "Settings •".
        view.text = if (marker != null && marker.badgeState != 3) "$title \u2022" else title
        (entry as? TextualMenuEntry)?.getTitleTextColor(context)?.let { view.setTextColor(it) }
        view.setCompoundDrawablesRelativeWithIntrinsicBounds((entry as? IconizedMenuEntry)?.getIcon(context), null, null, null)
        view.background = entry.getBackground(context)
        // An entry with a null tag never counts as active, even while activeTag is null.
        val active = entry.getTag() != null && entry.getTag() == activeTag
        view.isActivated = active
        view.setTypeface(null, if (active || marker?.isHighlighted == true) Typeface.BOLD else Typeface.NORMAL)
        // Rows that are not clickable still get a listener, but it does nothing.
        view.setOnClickListener { if (entry is ClickableMenuEntry) listener.onEntryClicked(context, entry) }
    }
}
