/*
 * Renders a journey's stops as cards in a RecyclerView, using one view type. The public stops list
 * is the only data source, and getItemCount reads its size. Each bind uses departure data for
 * every row but the last, which uses arrival data. It highlights the card whose station number
 * equals highlightedStation and hides the dashed connector at either end of the list. A tap passes
 * the stop's location to the listener through the companion's onEntryClick.
 */
package talnolor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView

import de.talnolor.android.R
import de.talnolor.data.MyCalendar
import de.talnolor.data.Stop
import de.talnolor.rmv.ui.RmvDashedLineView
import de.talnolor.rmv.ui.RmvMessageView

class JourneyDetailsAdapter2(
        private val journeyDetailsListener: LocationSelectListener,
        private val highlightedStation: Int?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val stops = ArrayList<Stop>()
    // fixed sample time shown in the time space placeholder
    private val calendar = MyCalendar(0, 2233)

    /**
     * Every row is type 0, the only type onCreateViewHolder accepts; any other type makes it
     * throw.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                0 -> {
                    val view = LayoutInflater
                            .from(parent.context)
                            .inflate(R.layout.haf_rmv_journey_details_item_view, parent, false)
                    JourneyDetailsViewHolder(view)
                }
                else -> error("No view holder implemented for view type $viewType")
            }

    override fun getItemCount(): Int = stops.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder of any other class is left unbound.
        if (holder !is JourneyDetailsViewHolder) return

        val entry: Stop = stops[position]
        // True for all rows but the last; with 3 stops, positions 0 and 1 use departure fields and
        // position 2 uses arrival fields.
        val isLocationStation = position < stops.size - 1
        with (holder) {
            // Compared with ==, so a null highlightedStation matches only a null station number.
            val isHighlightedStation = (entry.location.stationNumber == highlightedStation)

            cardBackground?.setCardBackgroundColor(
                    cardBackground.context.getColor(
                            when (isHighlightedStation) {
                                true -> R.color.haf_rmv_solid_babyblue
                                else -> R.color.haf_rmv_solid_white
                            }
                    )
            )
            // The first row hides its top line and the last row hides its bottom line, so a
            // single-stop list shows neither.
            topDashedLine?.setVisibleOrGone(position != 0)
            bottomDashedLine?.setVisibleOrGone(position != stops.size - 1)

            timeSpacePlaceholder?.text = TimeTextUtils.formatTimeOfDay(calendar, timeSpacePlaceholder.context, true)

            plannedTime?.run {
                // Whether the time is struck through and coloured as danger depends on the same
                // departure-or-arrival choice as the time text.
                val isCanceled = when (isLocationStation) {
                    true -> entry.isDepartureCanceled
                    else -> entry.isArrivalCanceled
                }

                isStrikeThrough = isCanceled
                applyDangerTextColor(this, isCanceled)

                text = TimeTextUtils.formatStopTime(entry, plannedTime.context, isLocationStation)
            }

            realTime?.run {
                text = TimeTextUtils.buildStopDelayText(entry, realTime.context, isLocationStation, R.string.haf_rmv_realtime_format_time)
            }

            stationName?.run {
                text = appendMessageIcon(entry.location.getName(), stationName.context, entry)
                // Stays null when no occupancy text exists; otherwise it becomes the name followed
                // by that text.
                contentDescription = getOccupancyAltText(stationName.context, entry)?.let { "${entry.location.name}, $it" }
            }

            startPlatform?.run {
                text = getPlatformText(startPlatform.context, entry, isLocationStation)
                // An empty platform text hides the view entirely.
                setVisibleOrGone(text.isNotEmpty())
            }

            messageView?.setMessages(entry)

            // Set on every bind, so a recycled view reports the stop it currently shows.
            itemView.setOnClickListener {
                onEntryClick(entry, this@JourneyDetailsAdapter2, it)
            }
        }
    }

    companion object {
        fun onEntryClick(
            entry: Stop,
            adapter: JourneyDetailsAdapter2,
            view: View,
        ) = adapter.journeyDetailsListener.onLocationSelected(entry.location)
    }

    /**
     * Every view lookup is nullable, so a layout without one of these ids just skips that part of
     * the bind.
     */
    class JourneyDetailsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardBackground: MaterialCardView? = itemView.findViewById(R.id.card_background)
        val topDashedLine: RmvDashedLineView? = itemView.findViewById(R.id.top_dashed_line_view)
        val bottomDashedLine: RmvDashedLineView? = itemView.findViewById(R.id.bottom_dashed_line_view)

        val plannedTime: TextView? = itemView.findViewById(R.id.planned_time_text_view)
        val timeSpacePlaceholder: TextView? = itemView.findViewById(R.id.time_space_place_holder)
        val realTime: TextView? = itemView.findViewById(R.id.real_time_text_view)

        val stationName: TextView? = itemView.findViewById(R.id.station_name_text_view)
        val startPlatform: TextView? = itemView.findViewById(R.id.start_platform_text_view)

        val messageView: RmvMessageView? = itemView.findViewById(R.id.message_view)
    }
}
