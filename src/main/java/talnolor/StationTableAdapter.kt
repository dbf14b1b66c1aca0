/*
 * Binds a departure or arrival board into a RecyclerView, either as one row per station table
 * entry or as a single empty-state row. setEntries fills a mixed item list with entries or an
 * EmptyState, and getItemViewType maps each item's class to a view type. onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills it, with the departure flag choosing
 * departure or arrival fields throughout. Each entry row finishes by building one spoken
 * description from the texts its views were just given, so that call must come last in the bind.
 */
package talnolor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.data.DataUtils
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.Location
import de.talnolor.data.StationTable
import de.talnolor.data.StationTableEntry
import de.talnolor.data.Stop
import de.talnolor.rmv.ui.RmvMessageComposeView
import de.talnolor.rmv.ui.RmvReservationHintView
import de.talnolor.rmv.ui.products.RmvProductSignetView
import de.talnolor.utils.StringUtils
import de.talnolor.utils.ViewUtils
import java.util.StringJoiner
import kotlin.math.max

/**
 * departure selects departure fields (destination, departure times and platforms) versus arrival
 * fields (origin, arrival times and platforms), and fragmentManager hosts the dialogs opened from
 * rows. requestStationLocationLiveData is read at bind time and expected to hold a Location or
 * null.
 */
class StationTableAdapter(
    val departure: Boolean,
    val fragmentManager: FragmentManager,
    val stationTableAdapterListener: StationTableEntryListener,
    val requestStationLocationLiveData: LiveData<*>
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Both view type values only need to differ and to match between getItemViewType and
         * onCreateViewHolder.
         */
        private const val VIEW_TYPE_ITEM = 5345
        private const val VIEW_TYPE_EMPTY_STATE = 23434
    }

    /**
     * Every view is nullable, so each bind or description step is skipped when its view is absent
     * from the inflated layout.
     */
    class ItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val nameView: TextView? = itemView.findViewById(R.id.stationtable_item_name)
        val signetView: RmvProductSignetView? = itemView.findViewById(R.id.product_signet_view)
        val occupationImage: ImageView? = itemView.findViewById(R.id.occupation_image_view)
        val departureTimeView: TextView? = itemView.findViewById(R.id.stationtable_item_departure_time)
        val platformView: TextView? = itemView.findViewById(R.id.stationtable_item_platform)
        val departureStationView: TextView? = itemView.findViewById(R.id.stationtable_item_departure_station)
        val realtimeView: TextView? = itemView.findViewById(R.id.stationtable_item_departure_realtime)
        val messageView: RmvMessageComposeView? = itemView.findViewById(R.id.him_message_view)
        val trainMessageView: RmvMessageComposeView? = itemView.findViewById(R.id.him_train_message_view)
        val reservationHintView: RmvReservationHintView? = itemView.findViewById(R.id.reservation_hint_view)

        /**
         * Reads back the texts and states already bound to the row's views, so it gives a correct
         * result only after onBindViewHolder has filled them. The parts are joined with ", " in a
         * fixed order, and empty parts are left out.
         */
        fun updateContentDescription(stop: Stop, departure: Boolean) {
            val context = itemView.context
            val sj = StringJoiner(", ")

            // 1. Product
            signetView?.productDescription?.let {
                if (!it.isEmpty()) sj.add(it)
            }

            // 2. Destination name
            nameView?.text?.let {
                if (!it.isEmpty()) sj.add(context.getString(R.string.haf_rmv_alt_text_connection_destination, it))
            }

            // 3. Delay
            signetView?.delay?.let {
                // The delay value is used both as the plural quantity and as the inserted number.
                sj.add(context.resources.getQuantityString(R.plurals.haf_rmv_alt_text_delay, it, it.toString()))
            }

            // 4. Planned time
            departureTimeView?.text?.let {
                if (!it.isEmpty()) {
                    val timeTypeRes = if (departure) {
                        R.string.haf_rmv_alt_text_planned_departure
                    } else {
                        R.string.haf_rmv_alt_text_planned_arrival
                    }
                    sj.add(context.getString(timeTypeRes, it))
                }
            }

            // 5. Real time
            realtimeView?.text?.let {
                if (!it.isEmpty()) {
                    val realTimeTypeRes = if (departure) {
                        R.string.haf_rmv_alt_text_realtime_departure
                    } else {
                        R.string.haf_rmv_alt_text_realtime_arrival
                    }
                    sj.add(context.getString(realTimeTypeRes, it))
                }
            }

            // 6. Platform
            val plannedPlatform = if (departure) stop.plannedDeparturePlatform else stop.plannedArrivalPlatform
            // Prefixes are stripped before the planned and changed platforms are compared, so two
            // values that differ only in prefix count as unchanged.
            val onTimePlatform = plannedPlatform?.let { TalnolorUiUtils.stripPlatformPrefix(it) }
            val changedPlatform = if (departure) stop.departurePlatform else stop.arrivalPlatform
            val correctedPlatform = changedPlatform?.let { TalnolorUiUtils.stripPlatformPrefix(it) }

            val changedPlatformText =
                if (correctedPlatform == onTimePlatform) {
                    StringUtils.formatPlatformLong(context, onTimePlatform, R.string.haf_rmv_platform_text)
                } else {
                    val onTimePlatformText = StringUtils.formatPlatformLong(context, onTimePlatform, R.string.haf_rmv_platform_text)
                    val correctedPlatformText = StringUtils.formatPlatformLong(context, correctedPlatform, R.string.haf_rmv_platform_text_corrected)
                    if (onTimePlatformText != null && correctedPlatformText != null) {
                        context.getString(R.string.haf_rmv_alt_text_platform_alternative, onTimePlatformText, correctedPlatformText)
                    } else {
                        // When only one side formats to text, that side is used alone, or null if
                        // neither does; the next line then adds nothing.
                        onTimePlatformText ?: correctedPlatformText
                    }
                }
            if (!changedPlatformText.isNullOrEmpty()) sj.add(changedPlatformText)

            // 7. Messages
            messageView?.buildDescription()?.let {
                if (!it.isEmpty()) sj.add(it)
            }

            // 8. Occupancy
            occupationImage?.contentDescription?.let {
                if (!it.isEmpty()) sj.add(it)
            }

            // 9. Reservation hint
            reservationHintView?.let {
                // The hint is announced only when the view is visible, which depends on the
                // hintCount check made during binding.
                if (ViewUtils.isVisible(it)) {
                    sj.add(context.getString(R.string.haf_rmv_alt_text_station_table_item_reservation_hint_available))
                }
            }

            // 10. CTA
            sj.add(context.getString(R.string.haf_rmv_alt_text_show_itinerary))

            itemView.contentDescription = sj.toString()
        }
    }

    class EmptyViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val errorMessage: TextView? = itemView.findViewById(R.id.error_message)
        val errorMessageBold: TextView? = itemView.findViewById(R.id.error_message_bold)
    }

    /**
     * A null message leaves both empty-state text views with null text.
     */
    class EmptyState(val message: CharSequence?)

    private val items: MutableList<Any> = mutableListOf()

    /**
     * Shows the entries of [table], or [emptyState] when there are none (an error's text, or the board's empty text).
     * StationEntriesFunction fills the list through it.
     */
    fun setEntries(table: StationTable?, emptyState: EmptyState) {
        items.clear()
        /**
         * Entries are copied by index from 0 to size() - 1, so the adapter keeps its own list and
         * does not follow later changes to the table.
         */
        table?.let { t -> repeat(t.size()) { items.add(t[it]) } }
        /**
         * A null table and a table of size 0 both end up as a single EmptyState row, so the item
         * count is never 0 after this call.
         */
        if (items.isEmpty()) items.add(emptyState)
        /**
         * The whole list is rebound, because there is no item-level diffing.
         */
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is StationTableEntry -> VIEW_TYPE_ITEM
            is EmptyState -> VIEW_TYPE_EMPTY_STATE
            else -> throw IllegalStateException("No matching view type found for ${items[position].javaClass.canonicalName}")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ItemViewHolder -> {
                val itemEntry = items[position] as StationTableEntry
                val itemHolder = holder as ItemViewHolder

                itemHolder.nameView?.let {
                    it.text = if (departure) itemEntry.journey.destinationName else itemEntry.journey.originName
                }

                itemHolder.signetView?.let {
                    val stop = itemEntry.stop
                    val time = if (departure) stop.departureTime else stop.arrivalTime
                    val timeRt = if (departure) stop.rtDepartureTime else stop.rtArrivalTime

                    // A real-time value of -1 means there is no real-time time, so the delay is 0.
                    // Otherwise the difference is clamped at 0, so an early vehicle shows a delay
                    // of 0 rather than a negative number.
                    it.setProduct(
                        itemEntry.journey.product,
                        delay = if (timeRt == -1) 0 else max(0, DataUtils.getTimeDifference(timeRt, time))
                    )
                }

                itemHolder.occupationImage?.let {
                    // The description is set even when no icon resource is found and the view is
                    // then hidden.
                    it.contentDescription = getOccupancyAltText(it.context, itemEntry.stop)
                    val stationOccupancyIconResId = getOccupancyIconResId(it.context, itemEntry.stop)
                    stationOccupancyIconResId?.let { resourceId ->
                        it.setImageResource(resourceId)
                    }
                    it.setVisible(stationOccupancyIconResId != null)
                }

                itemHolder.departureTimeView?.let {
                    // A cancelled journey's planned time is struck through and shown in the danger
                    // colour, and both flags are reset on rebind so recycled rows lose them.
                    it.setStrikeThrough(itemEntry.journey.problemState == TalnolorDataTypes.ProblemState.CANCEL)
                    it.applyDangerTextColor(itemEntry.journey.problemState == TalnolorDataTypes.ProblemState.CANCEL)
                    it.text = TimeTextUtils.formatStopTime(itemEntry.stop, it.context, departure)
                }

                itemHolder.realtimeView?.let {
                    it.text = TimeTextUtils.buildStopDelayMessage(itemEntry.stop, it.context, departure, R.string.haf_rmv_realtime_format_time, null)
                    it.setVisible(!it.text.isNullOrEmpty())
                }

                itemHolder.departureStationView?.let {
                    // The value is cast to Location?, so this works only while the LiveData holds
                    // a Location or null.
                    val stationLocation = requestStationLocationLiveData.value as Location?
                    val stopLocation = itemEntry.stop.location

                    // The stop's own station is shown only when a requested station is known and
                    // its stationNumber differs from the stop's. Otherwise the text is cleared and
                    // the view is hidden.
                    if (stationLocation != null && stationLocation.stationNumber != stopLocation.stationNumber) {
                        it.text = it.context.getString(if (departure) R.string.haf_rmv_departure_from else R.string.haf_rmv_departure_to, stopLocation.name)
                    } else {
                        it.text = ""
                    }

                    it.setVisible(!it.text.isNullOrEmpty())
                }

                itemHolder.platformView?.let {
                    it.text = TalnolorUiUtils.getPlatformText(it.context, itemEntry.stop, departure)
                    // The platform view stays visible when it has text. It also stays visible,
                    // though empty, when the real-time text is shown and the departure-station
                    // view is missing or empty. It therefore depends on the two views bound just
                    // above.
                    it.setVisible(!(it.text.isNullOrEmpty()) || (itemHolder.realtimeView?.let { view -> !view.text.isNullOrEmpty() } == true && itemHolder.departureStationView?.let { view -> view.text.isNullOrEmpty() } != false))
                }

                itemHolder.trainMessageView?.let {
                    it.setMessages(itemEntry.stop)
                    it.setVisible(it.itemCount > 0)
                }

                itemHolder.reservationHintView?.let {
                    it.setJourney(itemEntry.stop, itemEntry.journey)
                    // The listener is set again on every bind, so a recycled row never opens
                    // details for a previous entry.
                    it.setOnMoreClickListener {
                        // The click is tracked before the details are built, so it is recorded
                        // even when no dialog follows.
                        TalnolorUiUtils.trackEvent(
                                "RouteDetails",
                                "35_E_ASTReservationDetails",
                                "Click auf Reservierungsdetails bei AST-Fahrtabschnitt"
                        )
                        val journeyInfo = ReservationDetailsFactory.create(
                                it.context,
                                itemEntry.stop,
                                itemEntry.journey.product.operator,
                                itemEntry.journey.reservationInfo
                        )
                        // No dialog is shown when the factory returns null for this stop and
                        // journey.
                        if (journeyInfo != null) {
                            JourneyInfoDialog.newInstance(journeyInfo).show(fragmentManager, null)
                        }
                    }
                    it.setVisible(it.hintCount > 0)
                }

                itemHolder.messageView?.let {
                    // The click listener is installed before the messages are set, and the view is
                    // hidden when there are no messages.
                    it.setupDefaultMessageClickListener(fragmentManager)
                    it.setMessages(itemEntry.stop)
                    it.setVisible(it.itemCount > 0)
                }

                // The listener captures this bind's entry, which replaces any listener left from
                // an earlier use of the recycled row.
                itemHolder.itemView.setOnClickListener { view ->
                    stationTableAdapterListener.onEntryClick(itemEntry, view)
                }
                // This call must stay after all the view updates above, because it reads their
                // texts, content descriptions and visibility.
                itemHolder.updateContentDescription(itemEntry.stop, departure)
            }
            is EmptyViewHolder -> {
                val emptyState = items[position] as EmptyState
                val emptyViewHolder = holder as EmptyViewHolder
                emptyViewHolder.errorMessageBold?.let {
                    // The first line of the message goes in the bold view and the last line goes
                    // in the regular view.
                    it.text = emptyState.message?.let { message -> TalnolorUiUtils.getFirstLine(message) }
                }
                emptyViewHolder.errorMessage?.let {
                    it.text = emptyState.message?.let { message -> TalnolorUiUtils.getLastLine(message) }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ITEM -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.haf_rmv_stationtable_item, parent, false)
                ItemViewHolder(view)
            }
            VIEW_TYPE_EMPTY_STATE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.haf_rmv_stationtable_empty_state, parent, false)
                EmptyViewHolder(view)
            }
            else -> throw IllegalStateException("No view holder implemented for view type $viewType")
        }
    }

}
