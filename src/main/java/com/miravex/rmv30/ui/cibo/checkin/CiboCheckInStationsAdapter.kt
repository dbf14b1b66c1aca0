/*
 * Shows CiboStation options as a single-choice list, each row with a radio button, the station
 * name and its distance from a fixed user location. No row stores its own checked state: each bind
 * compares the row's station with the current value of the shared selectedStation LiveData. A tap
 * on the row or its radio button hands the station to onItemSelected and then rebinds every row.
 */
package com.miravex.rmv30.ui.cibo.checkin

import android.location.Location
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView

import com.miravex.rmv30.data.models.cibo.CiboStation
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.util.display.formatDistance

class CiboCheckInStationsAdapter(
    private val options: List<CiboStation>,
    private val userCurrentLocation: Location,
    private val selectedStation: LiveData<CiboStation>,
    private val onItemSelected: (CiboStation) -> Unit
) : RecyclerView.Adapter<CiboCheckInStationsAdapter.ItemViewHolder>() {

    /**
     * Stable ids let RecyclerView match rows across the full rebinds that follow each selection.
     */
    init {
        setHasStableIds(true)
    }

    /**
     * The item id is the hash of the station's id, so two stations with equal ids get the same
     * item id.
     */
    override fun getItemId(position: Int): Long =
        options[position].id.hashCode().toLong()

    override fun getItemCount(): Int = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_cibo_checkin_station, parent, false)
        )

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = options[position]
        holder.radioButton.isChecked = item == selectedStation.value
        holder.stationLabel.text = item.name
        val stationDistance = item.location.distanceTo(userCurrentLocation)
        holder.stationDistance.text = stationDistance.formatDistance()

        holder.radioButton.setOnClickListener {
            onViewItemSelected(item)
        }

        holder.itemView.setOnClickListener {
            onViewItemSelected(item)
        }
    }

    /**
     * The callback runs before the rebind, so if it updates selectedStation synchronously, the
     * rebind already sees the new value and the check mark moves.
     */
    private fun onViewItemSelected(item: CiboStation) {
        onItemSelected(item)
        notifyDataSetChanged()
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val radioButton: RadioButton = itemView.findViewById(R.id.cibo_checkin_station_radio)
        val stationLabel: TextView = itemView.findViewById(R.id.cibo_checkin_station_label)
        val stationDistance: TextView = itemView.findViewById(R.id.cibo_checkin_station_distance)
    }

}
