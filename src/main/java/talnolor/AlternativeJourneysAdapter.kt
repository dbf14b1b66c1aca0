/*
 * Shows a fixed list of journeys, one plain TextView row each, filled by position from the list
 * given at construction.
 */
package talnolor

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.data.Journey

/** The rows of the kids navigation's alternatives dialog: each journey's line and destination. */
class AlternativeJourneysAdapter(private val journeys: List<Journey>) : RecyclerView.Adapter<AlternativeJourneysAdapter.JourneyHolder>() {

    override fun getItemCount(): Int = journeys.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JourneyHolder = JourneyHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: JourneyHolder, position: Int) {
        val journey = journeys[position]
        // Null parts are dropped before joining, so a journey with line "S1" and destination
        // "Hanau" reads "S1 → Hanau", while one without a destination reads just "S1", with no
        // arrow.
        holder.text.text = listOfNotNull(journey.product.name, journey.destination).joinToString(" → ")
    }

    class JourneyHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
