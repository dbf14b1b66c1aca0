package talnolor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.data.Journey
import de.talnolor.data.StationTable
import de.talnolor.data.StationTableEntry
import de.talnolor.utils.ProductResourceProvider
import de.talnolor.utils.StringUtils

/**
 * The departures of a station as a list of its lines: one row per line and direction ([Item]) with its next [mode]
 * departures, as clock times or, with [countdown], as minutes from now. [filter] is the mask of the product classes
 * shown; [filterCount] the mask of the classes the station table holds.
 */
open class ProductListAdapter(private val countdown: Boolean) : BaseAdapter() {

    /** One line and direction of the station table, with its departures in the table's order. */
    class Item(val journey: Journey, val entries: List<StationTableEntry>) {
        val productClass: Int get() = journey.product.productClass
    }

    /** Receives what a list of a location's products hands on. */
    interface Listener

    private var items: List<Item> = emptyList()

    /** How many departures each row shows. */
    var mode: Int = DEFAULT_DEPARTURES_PER_ROW

    /** The product classes shown (a bit mask); all of them by default. */
    var filter: Int = ALL_PRODUCTS

    /** The rows [filter] lets through, as [applyFilter] last chose them. */
    var filteredItems: List<Item> = emptyList()
        private set

    /** The product classes of the lines in the station table (a bit mask). */
    val filterCount: Int get() = items.fold(0) { mask, item -> mask or item.productClass }

    /** Lists the lines of [stationTable], grouped in the order of their first departure, through [filter]. */
    @Suppress("UNUSED_PARAMETER")
    fun setItems(stationTable: StationTable, context: Context) {
        val groups = LinkedHashMap<Pair<String?, String?>, MutableList<StationTableEntry>>()
        for (i in 0 until stationTable.size()) {
            val entry = stationTable.get(i) ?: continue
            val journey = entry.journey ?: continue
            groups.getOrPut(journey.product.name to journey.destination) { ArrayList() }.add(entry)
        }
        items = groups.values.map { Item(it.first().journey, it) }
        applyFilter()
    }

    fun setStationTable(stationTable: StationTable, context: Context) = setItems(stationTable, context)

    /** Chooses the rows whose product class [filter] holds and shows them. */
    fun applyFilter() {
        filteredItems = items.filter { filter == ALL_PRODUCTS || it.productClass and filter != 0 }
        notifyDataSetChanged()
    }

    override fun getCount(): Int = filteredItems.size

    override fun getItem(position: Int): Item = filteredItems[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val context = parent.context
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.haf_widget_stationtable_entry_view, parent, false)
        val item = filteredItems[position]
        val journey = item.journey
        view.findViewById<ImageView>(R.id.widget_line_haf_icon)?.setImageResource(ProductResourceProvider(context, journey).drawableResourceId)
        view.findViewById<TextView>(R.id.widget_name)?.text = journey.product.name
        view.findViewById<TextView>(R.id.widget_arrow)?.text = context.getString(R.string.haf_arrow_right)
        view.findViewById<TextView>(R.id.widget_direction)?.text = journey.destination
        val departures: List<StationTableEntry> = item.entries.take(mode.coerceAtLeast(1))
        view.findViewById<TextView>(R.id.widget_update)?.text = departures.map { entry -> formatTime(context, entry) }.joinToString(", ")
        view.findViewById<TextView>(R.id.widget_delay)?.text = ""
        view.findViewById<View>(R.id.widget_rt_icon)?.visibility = View.INVISIBLE
        return view
    }

    private fun formatTime(context: Context, entry: StationTableEntry): String {
        val time = entry.time ?: return ""
        return if (countdown) {
            context.getString(R.string.haf_duration_minutes, time.minutesFromNow.coerceAtLeast(0).toInt())
        } else {
            StringUtils.getNiceTime(context, time)
        }
    }

    companion object {
        const val ALL_PRODUCTS = -1
        const val DEFAULT_DEPARTURES_PER_ROW = 3
    }
}
