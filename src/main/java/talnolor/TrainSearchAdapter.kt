package talnolor

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import de.talnolor.data.MatchingJourney
import de.talnolor.trainsearch.JourneyInfoView
import de.talnolor.ui.view.EmptyAdapterView

/**
 * The journeys a train search found, one [JourneyInfoView] row each. While there are none, the list shows one row,
 * [progressView]: the spinner while the search runs, else its text (an error, for example).
 */
class TrainSearchAdapter(val context: Context) : BaseAdapter() {

    val progressView = EmptyAdapterView(context)

    var items: List<MatchingJourney> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getCount(): Int = if (items.isEmpty()) 1 else items.size

    /** The journey of the row, or the progress view when there are no journeys. */
    override fun getItem(position: Int): Any = if (items.isEmpty()) progressView else items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getViewTypeCount(): Int = 2

    override fun getItemViewType(position: Int): Int = if (items.isEmpty()) 1 else 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        if (items.isEmpty()) {
            return progressView
        }
        val row = convertView as? JourneyInfoView ?: JourneyInfoView(context, null)
        row.setAndShowData(items[position])
        return row
    }
}
