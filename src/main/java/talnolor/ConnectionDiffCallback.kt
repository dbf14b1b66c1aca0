/*
 * Tells RecyclerView's DiffUtil how two lists of nullable connection wrappers differ.
 * areItemsTheSame matches entries by wrapper equality, or else by connection id and checksum.
 * areContentsTheSame then decides whether a matched pair must be redrawn, by comparing the marker,
 * info and the connection's timing, tariff, distance and section fields.
 */
package talnolor

import androidx.recyclerview.widget.DiffUtil
import de.talnolor.data.Connection

class ConnectionDiffCallback(
    oldItemList: ArrayList<ConnectionWrapper?>,
    newItemList: ArrayList<ConnectionWrapper?>
) : DiffUtil.Callback() {
    /**
     * The constructor's lists are kept by reference; DiffUtil reads them by position, with i
     * indexing the old list and j the new one.
     */
    private val oldItems: List<ConnectionWrapper?>
    private val newItems: List<ConnectionWrapper?>

    init {
        oldItems = oldItemList
        newItems = newItemList
    }

    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun areContentsTheSame(i: Int, j: Int): Boolean {
        val oldItem = oldItems[i]
        val item = newItems[j]
        if (oldItem == null && item == null) {
            //no data set
            return true;
        } else if (oldItem == null && item != null || oldItem != null && item == null) {
            return false
        }
        val oldConnection: Connection? = oldItem?.connection
        val connection: Connection? = item?.connection
        // The marker is compared by identity, so an equal but newly created marker object counts
        // as a change; the other fields use equals, so a change in only the real-time departure
        // still marks the row as changed.
        return (oldItem?.marker === item?.marker
                && oldItem?.info == item?.info
                && oldConnection?.getDuration() == connection?.getDuration()
                && oldConnection?.getDepartureStop()?.departureTime == connection?.getDepartureStop()?.departureTime
                && oldConnection?.getDepartureStop()?.rtDepartureTime == connection?.getDepartureStop()?.rtDepartureTime
                && oldConnection?.getArrivalStop()?.arrivalTime == connection?.getArrivalStop()?.arrivalTime
                && oldConnection?.getArrivalStop()?.rtArrivalTime == connection?.getArrivalStop()?.rtArrivalTime
                && oldConnection?.getTariff()?.messageCount == connection?.getTariff()?.messageCount
                && oldConnection?.getTariff()?.messages == connection?.getTariff()?.messages
                && oldConnection?.getDistance() == connection?.getDistance()
                && oldConnection?.getSectionCount() == connection?.getSectionCount())
    }

    override fun areItemsTheSame(i: Int, j: Int): Boolean {
        val oldItem = oldItems[i]
        val item = newItems[j]
        // A null old entry matches a filled new one only at the same position: i=2, j=2 gives
        // true, while i=2, j=3 gives false.
        if (oldItem == null && item != null) {
            return i == j
        }
        // Wrappers that are equal by equals are the same item at once; otherwise both the id and
        // the checksum must match.
        if (oldItem != item) {
            if (oldItem?.connection?.getId() != item?.connection?.getId()
            ) return false
            if (oldItem?.connection?.getChecksum() != item?.connection?.getChecksum()) return false
        }
        return true
    }
}
