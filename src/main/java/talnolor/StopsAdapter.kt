/*
 * Lists stops, binding any entry identical to placeholderStop as an overview row that expands or
 * collapses the stops held in hiddenStops. Clicking that row runs toggleExpanded, which either
 * copies hiddenStops into visibleStops or trims visibleStops back to its first entry, then
 * notifies the changed ranges and reports the new state through onExpandChanged. Stop rows report
 * clicks through onStopClick and adjust their spacing views once the name text has been laid out.
 */
package talnolor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.data.Stop
import de.talnolor.rmv.ui.RmvDrawableEndTextView
import de.talnolor.rmv.ui.RmvMessageComposeView

/**
 * Adapter for the stops of a connection section, with an overview item that expands the hidden stops.
 */
internal class StopsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var onExpandChanged: ((expanded: Boolean) -> Unit)? = null
    var onStopClick: ((stop: Stop) -> Unit)? = null

    /**
     * Backs every adapter position. When collapsing, toggleExpanded keeps the entry at index 0 and
     * drops the rest.
     */
    val visibleStops = ArrayList<Stop>()
    val hiddenStops = ArrayList<Stop>()

    /**
     * When empty, the overview text uses the plural without a duration; otherwise the duration is
     * passed as a second format argument.
     */
    var duration: String = ""

    var expanded = false

    override fun getItemViewType(position: Int): Int {
        // The check is by identity, so only the shared placeholderStop instance gets the overview
        // type, and a Stop that merely looks equal still binds as a stop row.
        return if (visibleStops[position] !== placeholderStop) 12437 else 10923
    }

    override fun getItemCount(): Int = visibleStops.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            12437 -> {
                val view = inflater.inflate(
                    R.layout.haf_rmv_connection_details_stop_item,
                    parent,
                    false,
                )
                StopViewHolder(view)
            }
            10923 -> {
                val view = inflater.inflate(
                    R.layout.haf_rmv_connection_details_stop_overview_item,
                    parent,
                    false,
                )
                OverviewViewHolder(view)
            }
            else -> error("Unknown view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val stop = visibleStops[position]
        when (holder) {
            is OverviewViewHolder -> {
                // The count shown is the number of hidden stops plus one, so three hidden stops
                // give 4 as both the plural quantity and the format argument.
                holder.textView?.text = if (duration.isEmpty()) {
                    holder.textView.context.resources.getQuantityString(
                        R.plurals.haf_rmv_connection_details_stops_overview_text,
                        hiddenStops.size + 1,
                        hiddenStops.size + 1,
                    )
                } else {
                    holder.textView.context.resources.getQuantityString(
                        R.plurals.haf_rmv_connection_details_stops_overview_text_with_duration,
                        hiddenStops.size + 1,
                        hiddenStops.size + 1,
                        duration,
                    )
                }
                holder.expandIcon?.apply {
                    setImageResource(
                        if (expanded) {
                            R.drawable.haf_rmv_icon_16_arrow_dropdown_up
                        } else {
                            R.drawable.haf_rmv_icon_16_arrow_dropdown
                        },
                    )
                    setVisible(hiddenStops.size > 0)
                }
                holder.itemView.setOnClickListener { toggleExpanded(it) }
            }
            is StopViewHolder -> {
                // Reads bindingAdapterPosition at click time instead of capturing position,
                // because expanding or collapsing shifts rows after they are bound.
                holder.itemView.setOnClickListener {
                    onStopClick?.invoke(
                        visibleStops[holder.bindingAdapterPosition],
                    )
                }
                holder.stopName?.let { view ->
                    view.setDrawableTextEndRes(stop.getOccupancyIconResId(view.context))
                    val location = stop.location
                    view.text = location.name

                    // Deferred with post because lineCount reflects the new text only after
                    // layout, and updateSpacingVisibility depends on it.
                    view.post {
                        updateSpacingVisibility(holder, view)
                    }
                }
                holder.messageView?.apply {
                    setMessages(stop)
                    setVisible(itemCount > 0)
                }
            }
        }
    }

    private fun toggleExpanded(overView: View) {
        val newValue = !expanded
        if (newValue != expanded) {
            expanded = newValue
            if (newValue) {
                // Appends after the current entries. With one visible and three hidden stops the
                // list grows to 4, row 0 is rebound for the new arrow, and rows 1 to 3 are
                // reported as inserted.
                visibleStops.addAll(hiddenStops)
                notifyItemChanged(0)
                notifyItemRangeInserted(1, visibleStops.size - 1)
            } else {
                // Keeps only entry 0, so collapsing from 4 entries reports 3 rows removed starting
                // at position 1.
                val firstStop = visibleStops[0]
                val itemsToRemove = visibleStops.size
                visibleStops.clear()
                visibleStops.add(firstStop)
                notifyItemChanged(0)
                notifyItemRangeRemoved(1, itemsToRemove - 1)
            }
            onExpandChanged?.invoke(expanded)
        }
    }

    class StopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val stopIconSpacing = itemView.findViewById<View>(R.id.stop_icon_spacing)
        val stopNameSpacing = itemView.findViewById<View>(R.id.stop_name_spacing)
        val stopName = itemView.findViewById<RmvDrawableEndTextView>(R.id.text_stop_name)
        val messageView: RmvMessageComposeView? = itemView.findViewById(R.id.message_view)
    }

    class OverviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView = itemView.findViewById<TextView>(R.id.text)
        val expandIcon = itemView.findViewById<ImageView>(R.id.expand_icon)
    }

    companion object {
        val placeholderStop = Stop(Location())

        private fun updateSpacingVisibility(
            viewHolder: StopViewHolder,
            textView: RmvDrawableEndTextView,
        ) {
            // The icon spacing shows only when an end drawable is set, and the name spacing shows
            // when there is none or the name wraps past one line.
            viewHolder.stopIconSpacing?.setVisible(textView.drawableEndRes != null)
            viewHolder.stopNameSpacing?.setVisible(textView.drawableEndRes == null || textView.lineCount > 1)
        }
    }
}
