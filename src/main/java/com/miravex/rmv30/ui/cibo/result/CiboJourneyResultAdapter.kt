/*
 * Binds each journey leg to a row that shows its origin and destination stops with times, plus a
 * nested list of any stops in between. On each bind the leg's waypoints are copied. The first
 * waypoint is taken as the origin and the last as the destination. Whatever remains goes to a
 * CiboJourneyResultLegAdapter. The row's position decides which subtitles, dividers and end icon
 * are shown.
 */
package com.miravex.rmv30.ui.cibo.result

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.miravex.rmv30.data.models.cibo.JourneyResultLeg
import com.miravex.rmv30.legacy.design.databinding.ItemCiboJourneyResultLegBinding
import com.miravex.rmv30.util.getLanguage
import com.miravex.rmv30.util.removeFistSafe
import com.miravex.rmv30.util.removeLastSafe
import java.text.SimpleDateFormat
import timber.log.Timber

class CiboJourneyResultAdapter(private val options: List<JourneyResultLeg>, private val context: Context) :
    RecyclerView.Adapter<CiboJourneyResultAdapter.ItemViewHolder>() {

    /**
     * Times are printed as 24-hour hours and minutes, in the locale of the context's language.
     */
    private val df = SimpleDateFormat("HH:mm", context.getLanguage().locale)

    init {
        setHasStableIds(true)
    }

    override fun getItemCount() = options.size

    /**
     * The id is the position itself, so an id marks a slot in the list, not the leg that fills it.
     */
    override fun getItemId(position: Int): Long {
        return position.hashCode().toLong()
    }

    inner class ItemViewHolder(val binding: ItemCiboJourneyResultLegBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ItemCiboJourneyResultLegBinding.inflate(LayoutInflater.from(context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // isMiddle holds for every row except the last when there are at least two legs. With
        // three legs, positions 0 and 1 are middle and 2 is not. A single leg is both first and
        // last, and not middle.
        val isMiddle = options.size > 1 && position < options.size - 1
        val isFirst = position == 0
        val isLast = position == options.size - 1

        // Hidden on every bind so a recycled row never shows a previous leg's intermediates. It is
        // shown again below only when stops remain.
        holder.binding.ciboJourneyResultLegIntermediates.isVisible = false
        holder.binding.ciboJourneyResultLegOriginSubtitle?.isVisible = isFirst
        holder.binding.ciboJourneyResultLegDestinationSubtitle?.isVisible = isLast

        holder.binding.ciboJourneyResultDivider?.isVisible = isMiddle
        holder.binding.ciboJourneyResultDividerLine?.isVisible = isMiddle
        holder.binding.intermediateDestinationIcon?.isVisible = isMiddle

        holder.binding.finalDestinationIcon?.isVisible = !isMiddle

        // Removals work on a mutable copy, so the leg's own waypoint list is left as it was.
        // Nothing below runs when the leg has no waypoint list.
        options[position].waypoints?.toMutableList()?.let { waypoints ->
            runCatching {
                // A failure here is logged and skipped, so a bad origin does not stop the
                // destination from being bound.
                val firstStop = waypoints.removeFistSafe()
                // Departure is preferred and arrival is the fallback. When neither exists, the
                // time view is made invisible but still keeps its space in the layout.
                val time = (firstStop?.departure ?: firstStop?.arrival)
                time?.let {
                    holder.binding.ciboJourneyResultLegOriginTime.text = df.format(it)
                    holder.binding.ciboJourneyResultLegOriginTime.isInvisible = false
                } ?: run {
                    holder.binding.ciboJourneyResultLegOriginTime.isInvisible = true
                }
                holder.binding.ciboJourneyResultLegOrigin.text = firstStop?.name
            }.onFailure {
                Timber.e(it)
            }


            runCatching {
                // The last stop is taken after the origin has been removed. With waypoints [A, B,
                // C, D], the origin is A, the destination is D, and B and C remain for the nested
                // list.
                val lastStop = waypoints.removeLastSafe()
                val time = (lastStop?.arrival ?: lastStop?.departure)
                time?.let {
                    holder.binding.ciboJourneyResultLegDestinationTime.text = df.format(it)
                    holder.binding.ciboJourneyResultLegDestinationTime.isInvisible = false
                } ?: run {
                    holder.binding.ciboJourneyResultLegDestinationTime.isInvisible = true
                }
                holder.binding.ciboJourneyResultLegDestination.text = lastStop?.name ?: ""
            }.onFailure {
                Timber.e(it)
            }

            // Only the stops left after both ends were removed fill the nested list.
            if (waypoints.isNotEmpty()) {
                holder.binding.ciboJourneyResultLegIntermediates.apply {
                    this.setAdapter(CiboJourneyResultLegAdapter(context, waypoints))
                    isVisible = true
                }
            }
        }
    }
}
