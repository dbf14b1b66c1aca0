/*
 * Shows a RecyclerView list of nearby sharing locations. Each non-null entry in items becomes an
 * availability row and each null entry becomes a loading row. getItemViewType picks the row kind,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only availability
 * rows. The click handler is handed to a row only when it is bound, so a new handler reaches
 * existing rows once they are rebound.
 */
package talnolor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textview.MaterialTextView

import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.utils.LocationResourceProvider
import de.talnolor.utils.StringUtils

class SharingNearbyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var clickHandler: ((Location) -> Unit)? = null

    fun setClickHandler(setClickHandler: ((Location) -> Unit)?) {
        this.clickHandler = setClickHandler
    }

    /**
     * Callers change this list directly and the adapter never calls its own notify methods, so
     * callers must do that after each change.
     */
    val items = ArrayList<SharingNearbyItem?>()

    override fun getItemCount(): Int = items.size

    /**
     * A null entry marks a loading placeholder; for example [a, b, null] gives view types 0, 0, 1.
     */
    override fun getItemViewType(position: Int) = if (items[position] != null) 0 else 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is AvailabilityViewHolder -> {
                // Only type 0 creates an AvailabilityViewHolder, and type 0 is returned only for
                // non-null entries, which is what the !! relies on.
                holder.bind(item!!, clickHandler)
            }
            is LoadingViewHolder -> {
                // nothing to do here
            }
            else -> {
                throw IllegalStateException("No such ViewHolder ${holder::class.java.name}")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = if (viewType == 0) {
        AvailabilityViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.haf_rmv_sharing_nearby_bookee_item, parent, false)
        )
    } else {
        LoadingViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.haf_rmv_sharing_nearby_loading_item, parent, false)
        )
    }

    abstract class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private fun notifyLocationClick(callback: ((Location) -> Unit)?, item: SharingNearbyItem, view: View) {
            callback?.invoke(item.info.location)
        }

        private val iconView = itemView.findViewById<ImageView>(R.id.location_icon)
        private val titleView = itemView.findViewById<MaterialTextView>(R.id.title)
        private val distanceView = itemView.findViewById<MaterialTextView>(R.id.text_distance)

        open fun bind(item: SharingNearbyItem, callback: ((Location) -> Unit)?) {
            // The listener is replaced on every bind, so a recycled row reports the location it
            // was last bound to.
            itemView.setOnClickListener { view -> notifyLocationClick(callback, item, view) }

            iconView?.let { view ->
                val location = item.info.location
                val locationResourceProvider = LocationResourceProvider(view.context, location)
                val drawable = locationResourceProvider.getMapDrawable()
                view.setImageDrawable(drawable)
            }

            titleView?.let { view ->
                view.text = item.title
            }

            distanceView?.let { view ->
                if (item.distance != 0) {
                    view.text = StringUtils.getFormattedDistance(view.context, item.distance)
                    view.setVisibleOrGone()
                } else {
                    view.text = ""
                    view.visibility = View.INVISIBLE
                }
            }
        }
    }

    class AvailabilityViewHolder(itemView: View) : ItemViewHolder(itemView) {

        private val sublineView = itemView.findViewById<MaterialTextView>(R.id.subline)

        override fun bind(item: SharingNearbyItem, callback: ((Location) -> Unit)?) {
            super.bind(item, callback)

            // A null result leaves model and type null, so a non-station row gets an empty, hidden
            // subline.
            val info = ConnectionTariffs.contentStyleForLocation(item.info.location)

            sublineView?.let {
                val model = info?.carModel
                val type = info?.getBikeTypeName(it.context)
                // For stations, a count of 0 shows the no-vehicles text, a count of 3 shows the
                // plural text for 3, and a null count yields null text. For other locations, the
                // car model takes precedence over the bike type name.
                val subline = if (info?.isStation == true) {
                    val vehicles = info.currentlyAvailableBookees
                    if (vehicles != null && vehicles == 0) {
                        it.context.getString(R.string.haf_rmv_sharing_location_no_available_vehicles)
                    } else {
                        vehicles?.let { vehicles ->
                            it.context.resources.getQuantityString(R.plurals.haf_rmv_sharing_nearby_location_available_vehicles, vehicles, vehicles)
                        }
                    }
                } else {
                    model ?: type ?: ""
                }
                it.text = subline
                // Null or empty subline text hides the view, so rows without a subline take up no
                // space for it.
                it.setVisibleOrGone(it.text.isNotEmpty())
            }
        }
    }

    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
