/*
 * Callback that binds a new distance into the station info row. It uses the adapter's stored
 * holder and falls back to the RecyclerView's first child when no holder is stored.
 */
package talnolor

import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView

internal class StationsScrollUpdater(
    private val bottomSheet: SharingStationBottomSheet
) : (Int?) -> Unit {
    override fun invoke(distance: Int?) {
        var holder = bottomSheet.adapter.stationInfoHolder
        if (holder == null) {
            var firstViewHolder: RecyclerView.ViewHolder? = null
            bottomSheet.recyclerView.let { v ->
                if (v.childCount > 0)
                    firstViewHolder = v.getChildViewHolder(bottomSheet.recyclerView[0])
            }
            // A failed cast or an empty list leaves holder null, so the safe call below skips
            // binding. A null distance is still passed through.
            holder = firstViewHolder as? StationSharingAdapter.StationInfoViewHolder
        }
        holder?.bindDistance(distance)
    }
}
