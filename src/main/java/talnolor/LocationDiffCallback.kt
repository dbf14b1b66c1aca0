/*
 * Compares location rows for list diffing: the same item by historyKey, and the same contents by
 * the style properties and the Boolean flag.
 */
package talnolor

import androidx.recyclerview.widget.DiffUtil
import de.talnolor.data.Location

class LocationDiffCallback : DiffUtil.ItemCallback<SharingStationLocationWorkModel>() {
    /**
     * Both firstValue and secondValue are cast, so any other type throws ClassCastException; if
     * both contentStyle values are null, they compare equal.
     */
    override fun areItemsTheSame(oldItem: SharingStationLocationWorkModel, newItem: SharingStationLocationWorkModel): Boolean = (oldItem.firstValue as Location).historyKey == (newItem.firstValue as Location).historyKey

    override fun areContentsTheSame(oldItem: SharingStationLocationWorkModel, newItem: SharingStationLocationWorkModel): Boolean = (oldItem.firstValue as Location).contentStyle?.properties == (newItem.firstValue as Location).contentStyle?.properties && (oldItem.secondValue as Boolean) == (newItem.secondValue as Boolean)
}
