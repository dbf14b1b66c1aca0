package talnolor

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.data.StationTable
import de.talnolor.data.StationTableEntry
import de.talnolor.data.Status
import de.talnolor.rmv.ui.products.RmvProductSignetView
import de.talnolor.ui.view.ProductSignetView
import de.talnolor.utils.RealtimeFormatter

/**
 * The rows of a station board page (StationTableFragment2, which names it [StationTableAdapter]): the board's departures or arrivals ([departure]), one row each, or, while [isGrouped],
 * one row per line and direction with the times of its entries ([tableGrouper]); below them the button that loads
 * later entries ([onMoreClick]), with a spinner while the board loads ([statusObserver]). Times are clock times or,
 * while [isCountdown], minutes from now. A tapped entry or group goes to [onEntryClick] (a group with its first entry).
 */
class StationBoardAdapter(
    val context: Context,
    val lifecycleOwner: LifecycleOwner?,
    val departure: Boolean,
    private val onMoreClick: (View) -> Unit,
    private val onEntryClick: (StationTableEntry) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Whether the board shows its entries grouped by line and direction (the grouper reads [grouped]). */
    class GroupingSettings {
        val grouped = MutableLiveData<Boolean>()
    }

    /** The station table the board's entries come from: its request names the board's station. */
    class TableSource {
        var table: StationTable? = null
            private set

        fun setTable(table: StationTable?) {
            this.table = table
        }

        /** The station the board was asked for, if a table is loaded. */
        val station: Location? get() = table?.requestParams2?.startLocation
    }

    /** Groups entries by line and direction, in the order of their first entry, while [GroupingSettings.grouped]. */
    class TableGrouper(private val settings: GroupingSettings) {
        val tableSource = TableSource()

        /** The rows of [entries]: one list per line and direction when grouped, else one list per entry. */
        fun group(entries: List<StationTableEntry>): List<List<StationTableEntry>> =
            if (settings.grouped.value == true) {
                entries.groupBy { it.journey.product.name to it.journey.destinationName }.values.toList()
            } else {
                entries.map { listOf(it) }
            }
    }

    private class EntryHolder(val row: LinearLayout, val signet: RmvProductSignetView, val direction: TextView,
                              val station: TextView, val platform: TextView, val time: TextView) : RecyclerView.ViewHolder(row)

    private class GroupHolder(view: View) : RecyclerView.ViewHolder(view) {
        val line: ProductSignetView? = view.findViewById(R.id.text_line_name)
        val arrow: TextView? = view.findViewById(R.id.text_arrow)
        val direction: TextView? = view.findViewById(R.id.text_direction)
        val station: TextView? = view.findViewById(R.id.text_anabstation)
        val platform: TextView? = view.findViewById(R.id.text_platform)
        val time: TextView? = view.findViewById(R.id.text_time)
    }

    private class FooterHolder(view: LinearLayout, val button: Button, val progress: ProgressBar) :
        RecyclerView.ViewHolder(view)

    val groupingSettings = GroupingSettings()

    val tableGrouper = TableGrouper(groupingSettings)

    /** The board's entries; the rows are built from them by [tableGrouper]. */
    var items: List<StationTableEntry> = emptyList()
        private set

    private var rows: List<List<StationTableEntry>> = emptyList()

    var isGrouped = false

    var isCountdown = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /** Runs once after the next [submitItems]. */
    var afterUpdateAction: Runnable? = null

    /** Runs after every [submitItems]. */
    var onUpdateListener: (() -> Unit)? = null

    /** The board's loading status, which [statusObserver] shows in the footer. */
    var statusSource: LiveData<Status>? = null

    private var loading = false

    val statusObserver = Observer<Status> { status ->
        loading = status == Status.LOADING
        notifyItemChanged(rows.size)
    }

    /** Shows the entries of [result] (none for null). */
    fun setResult(result: StationTableResult?) {
        submitItems(result?.entries.orEmpty())
    }

    /** Shows [entries], grouped as [groupingSettings] says, then runs [afterUpdateAction] and [onUpdateListener]. */
    fun submitItems(entries: List<StationTableEntry>) {
        items = entries.toList()
        refresh()
        afterUpdateAction?.let {
            afterUpdateAction = null
            it.run()
        }
        onUpdateListener?.invoke()
    }

    /** Builds the rows again from [items]. */
    fun refresh() {
        rows = tableGrouper.group(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size + 1

    override fun getItemViewType(position: Int): Int = when {
        position == rows.size -> VIEW_TYPE_FOOTER
        isGrouped -> VIEW_TYPE_GROUP
        else -> VIEW_TYPE_ENTRY
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, parent.resources.displayMetrics).toInt()
        val layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return when (viewType) {
            VIEW_TYPE_FOOTER -> {
                val button = Button(parent.context).apply {
                    text = parent.context.getString(if (departure) R.string.haf_later_departures else R.string.haf_later_arrivals)
                    setOnClickListener { onMoreClick(it) }
                }
                val progress = ProgressBar(parent.context).apply { isIndeterminate = true }
                val footer = LinearLayout(parent.context).apply {
                    orientation = LinearLayout.VERTICAL
                    gravity = Gravity.CENTER_HORIZONTAL
                    this.layoutParams = layoutParams
                    addView(progress)
                    addView(button)
                }
                FooterHolder(footer, button, progress)
            }
            VIEW_TYPE_GROUP -> {
                val row = LinearLayout(parent.context).apply {
                    orientation = LinearLayout.VERTICAL
                    setPadding(padding, padding, padding, padding)
                    this.layoutParams = layoutParams
                }
                LayoutInflater.from(parent.context).inflate(R.layout.haf_view_stationtable_entry_grouped, row, true)
                GroupHolder(row)
            }
            else -> {
                val signet = RmvProductSignetView(parent.context, null)
                fun text() = TextView(parent.context).apply { setPadding(padding, 0, 0, 0) }
                val direction = text()
                val station = text()
                val platform = text()
                val time = text().apply { setTypeface(typeface, Typeface.BOLD) }
                val row = LinearLayout(parent.context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    setPadding(padding, padding, padding, padding)
                    this.layoutParams = layoutParams
                    addView(time)
                    addView(signet)
                    addView(LinearLayout(parent.context).apply {
                        orientation = LinearLayout.VERTICAL
                        addView(direction)
                        addView(station)
                        addView(platform)
                    })
                }
                EntryHolder(row, signet, direction, station, platform, time)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FooterHolder -> {
                holder.progress.visibility = if (loading) View.VISIBLE else View.GONE
                holder.button.isEnabled = !loading
            }
            is GroupHolder -> {
                val entries = rows[position]
                val first = entries.first()
                holder.line?.setProduct(first.journey.product)
                holder.arrow?.text = context.getString(if (departure) R.string.haf_arrow_right else R.string.haf_arrow_left)
                holder.direction?.text = directionOf(first)
                holder.station?.text = otherStationText(first)
                holder.platform?.text = TalnolorUiUtils.getPlatformText(context, first.stop, departure)
                holder.time?.text = entries.map { timeText(it) }.joinToString(", ")
                holder.itemView.setOnClickListener { onEntryClick(first) }
            }
            is EntryHolder -> {
                val entry = rows[position].first()
                holder.signet.setProduct(entry.journey.product)
                holder.direction.text = directionOf(entry)
                holder.station.text = otherStationText(entry)
                holder.platform.text = TalnolorUiUtils.getPlatformText(context, entry.stop, departure)
                holder.time.text = timeText(entry)
                holder.row.setOnClickListener { onEntryClick(entry) }
            }
        }
    }

    /** Departures show where the journey goes, arrivals where it came from. */
    private fun directionOf(entry: StationTableEntry): String? =
        if (departure) entry.journey.destinationName else entry.journey.originName

    /** The stop's name when it is another station than the board's, else empty. */
    private fun otherStationText(entry: StationTableEntry): CharSequence {
        val station = tableGrouper.tableSource.station ?: return ""
        val stopLocation = entry.stop.location
        return if (station.stationNumber != stopLocation.stationNumber) {
            context.getString(if (departure) R.string.haf_rmv_departure_from else R.string.haf_rmv_departure_to, stopLocation.name)
        } else ""
    }

    /** The entry's time as a clock time or, while [isCountdown], as minutes from now; with its real time. */
    private fun timeText(entry: StationTableEntry): CharSequence {
        val stop = entry.stop
        val scheduled = if (departure) stop.departureTime else stop.arrivalTime
        val real = if (departure) stop.rtDepartureTime else stop.rtArrivalTime
        val cancelled = if (departure) stop.isDepartureCanceled else stop.isArrivalCanceled
        val formatter = RealtimeFormatter(context).apply { setCountdownReferenceDays(entry.time.daysSinceBase) }
        val color = DrawableUtils.getColor(context, R.color.haf_text_normal)
        return if (isCountdown) formatter.getFormattedCountdown(scheduled, real, false, cancelled, color)
        else formatter.getFormattedTime(scheduled, real, false, cancelled, color)
    }

    companion object {
        private const val VIEW_TYPE_ENTRY = 1
        private const val VIEW_TYPE_GROUP = 2
        private const val VIEW_TYPE_FOOTER = 3
    }
}
