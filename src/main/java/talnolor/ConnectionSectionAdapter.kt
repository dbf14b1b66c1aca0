/*
 * Renders a connection's sections as RecyclerView rows. setData stores the connection and its
 * sections and redraws the list. getItemCount adds one destination row after the sections, and
 * getItemViewType picks the section or destination binding in onBindViewHolder. Both bindings
 * share bindStop for the time and stop name. The section binding chooses between the expandable
 * stop list and the navigation view by whether the section is a journey, and shows the sharing
 * view only when a content style resolves.
 */
package talnolor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.data.ConSection
import de.talnolor.data.Connection
import de.talnolor.data.JourneyConSection
import de.talnolor.data.Location
import de.talnolor.data.Stop
import de.talnolor.rmv.connectiondetails.RmvConnectionDetailsExpandableNavigationView
import de.talnolor.rmv.connectiondetails.RmvConnectionDetailsExpandableStopView
import de.talnolor.rmv.ui.sharing.RmvContentStyleDetailsView

/**
 * The list of the connection details' sections, one row per section (when and where it starts, its line, its
 * intermediate stops, which expand; a section that is no journey, such as a walk, shows its duration and its steps,
 * which expand) and a last row for the destination. A tap on a stop hands its location to
 * [locationClickListener] (the details open the location's page). A section with a sharing provider's content shows
 * it (RmvContentStyleDetailsView); its link goes through [RequestCallback] (the booking hint, then the provider's
 * app).
 */
class ConnectionSectionAdapter(val parentFragment: Fragment) :
    RecyclerView.Adapter<ConnectionSectionAdapter.SectionViewHolder>() {

    var locationClickListener: ((Location) -> Unit)? = null

    /**
     * Read only for the sharing price lookup, where null leaves the price empty.
     */
    private var connection: Connection? = null
    /**
     * Never null, since setData turns null into an empty list.
     */
    private var sections: List<ConSection> = emptyList()

    /** Shows [sections] of [connection]; null sections empty the list. */
    fun setData(connection: Connection?, sections: List<ConSection>?) {
        this.connection = connection
        this.sections = sections.orEmpty()
        notifyDataSetChanged()
    }

    /**
     * An empty list also has no destination row. Three sections give four rows, and the fourth is
     * bound to the last section's arrival stop.
     */
    override fun getItemCount(): Int = if (sections.isEmpty()) 0 else sections.size + 1

    /**
     * Positions 0 to sections.size - 1 are sections, and position sections.size is the destination
     * row.
     */
    override fun getItemViewType(position: Int): Int = if (position < sections.size) TYPE_SECTION else TYPE_DESTINATION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder =
        SectionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.h7_connection_section_item, parent, false))

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        val context = holder.itemView.context
        // One listener per bind serves every stop tap in this row's expandable stop list.
        val stopListener = StopSelectionListener(this)
        if (getItemViewType(position) == TYPE_SECTION) {
            val section = sections[position]
            // The last argument is true for a section's departure stop and false for the
            // destination row's arrival stop.
            bindStop(holder, section.departureStop, TimeTextUtils.formatStopTime(section.departureStop, context, true))
            holder.title?.text = section.name.orEmpty()
            // Every visibility is set on each bind, because a recycled holder may still carry the
            // state of the other row type.
            holder.title?.setVisibleOrGone(!section.name.isNullOrEmpty())
            val journeySection = section as? JourneyConSection
            holder.stops?.setVisibleOrGone(journeySection != null)
            holder.stops?.setStops(journeySection)
            // Taps on entries that are not a Stop are ignored.
            holder.stops?.setStopClickListener { stop -> if (stop is Stop) stopListener(stop) }
            holder.navigation?.setVisibleOrGone(journeySection == null)
            // Only a section that is no journey, such as a walk, fills the navigation view with
            // its steps and duration.
            if (journeySection == null) {
                val duration = TimeTextUtils.formatSectionDuration(context, section)
                holder.navigation?.setNavigationInformation(section.gisData.navigationElements, duration)
            }
            // contentStyleForSection is asked only when the section has a content style, and a
            // null result hides the sharing view.
            val sharingInfo = section.contentStyle?.let { ConnectionTariffs.contentStyleForSection(section) }
            holder.sharing?.setVisibleOrGone(sharingInfo != null)
            if (sharingInfo != null) {
                // The price is looked up by the provider's id among the connection's fares, and
                // stays null when no connection was set.
                val price = connection?.let { ConnectionTariffs.findTariffPriceByFare(it, sharingInfo.providerId) }
                holder.sharing?.setSharingInfo(section, price, sharingInfo)
                // These listeners are set only in this branch, so a hidden sharing view keeps the
                // ones from its earlier bind.
                holder.sharing?.setOpenDeepLinkClickListener(RequestCallback(sharingInfo, this))
                holder.sharing?.setOpenInfoDialogClickListener(ShowDialogAction(this))
            }
        } else {
            // This row exists only when sections is non-empty, so last() always has a section
            // here.
            val stop = sections.last().arrivalStop
            bindStop(holder, stop, TimeTextUtils.formatStopTime(stop, context, false))
            holder.title?.setVisibleOrGone(false)
            holder.stops?.setVisibleOrGone(false)
            holder.navigation?.setVisibleOrGone(false)
            holder.sharing?.setVisibleOrGone(false)
        }
    }

    private fun bindStop(holder: SectionViewHolder, stop: Stop, time: String) {
        holder.time?.text = time
        holder.stopName?.text = stop.location.name
        // Each click builds a new StopSelectionListener on this adapter and hands it the stop.
        holder.stopName?.setOnClickListener { StopSelectionListener(this)(stop) }
    }

    /**
     * Views are looked up once per holder. Each may be null when the layout lacks its id, so every
     * use goes through a safe call.
     */
    class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val time: TextView? = itemView.findViewById(R.id.section_time)
        val stopName: TextView? = itemView.findViewById(R.id.section_stop_name)
        val title: TextView? = itemView.findViewById(R.id.section_title)
        val stops: RmvConnectionDetailsExpandableStopView? = itemView.findViewById(R.id.section_stops)
        val navigation: RmvConnectionDetailsExpandableNavigationView? = itemView.findViewById(R.id.section_navigation)
        val sharing: RmvContentStyleDetailsView? = itemView.findViewById(R.id.section_sharing)
    }

    companion object {
        private const val TYPE_SECTION = 0
        private const val TYPE_DESTINATION = 1
    }
}
