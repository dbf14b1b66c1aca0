/*
 * Shows location items in a RecyclerView, with DiffUtil comparing items by their locations. Before
 * each bind, the item receives the current point from positioning; it is then handed to a
 * LocationView along with a lifecycle owner taken from the parent at holder creation. Taps report
 * the bound view model's location through onClick, and every list change is announced for
 * accessibility.
 */
package talnolor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.data.history.asSmart
import de.talnolor.positioning.GeoPositioning
import de.talnolor.ui.view.LocationView
import de.talnolor.utils.AccessibilityUtils

internal class LocationListAdapter(
    private val context: Context,
    private val onClick: (Location) -> Unit
) : ListAdapter<LocationItem, LocationListAdapter.LocationViewHolder>(DIFF_CALLBACK) {

    var positioning: GeoPositioning? = null
    var lifecycleOwner: LifecycleOwner? = null

    class LocationViewHolder(val locationCell: LocationView, private val onClick: (Location) -> Unit) : RecyclerView.ViewHolder(locationCell) {

        init {
            locationCell.setOnClickListener(::onItemClick)
        }

        private fun onItemClick(view: View) {
            val item = locationCell.viewModel
            // Taps are ignored when the cell has no view model yet or its item has no location.
            if (item == null) return
            val location = item.location
            if (location == null) return
            onClick(location)
        }
    }

    override fun onCurrentListChanged(previousList: MutableList<LocationItem>, currentList: MutableList<LocationItem>) {
        super.onCurrentListChanged(previousList, currentList)
        AccessibilityUtils.announceForAccessibility(context, R.string.haf_map_list_flyout_content_updated)
    }

    override fun onBindViewHolder(holder: LocationViewHolder, position: Int) {
        val item = getItem(position)
        // Without positioning, the item receives a null point.
        item.setPosition(positioning?.point)
        holder.locationCell.setViewModel(item, lifecycleOwner)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationViewHolder {
        // The lifecycle owner is overwritten on every holder creation, so binds use the owner of
        // the most recent parent.
        lifecycleOwner = LifecycleOwners.get(parent)
        val view = LayoutInflater.from(context).inflate(R.layout.haf_view_location, parent, false) as LocationView
        return LocationViewHolder(view, onClick)
    }

    companion object {

        internal val DIFF_CALLBACK = object : DiffUtil.ItemCallback<LocationItem>() {

            override fun areContentsTheSame(oldItem: LocationItem, newItem: LocationItem): Boolean {
                // Contents count as unchanged when the history keys match.
                return oldItem.location.historyKey == newItem.location.historyKey
            }

            // Identity compares the smart form of each location, not the location objects
            // themselves.
            override fun areItemsTheSame(oldItem: LocationItem, newItem: LocationItem): Boolean {
                return oldItem.location.asSmart() == newItem.location.asSmart()
            }
        }
    }

}
