/*
 * Shows connection overview items in a map-specific layout. On creation it puts the base adapter
 * into route overview mode, and it inflates one of four item layouts for each view type. Binding
 * fills the message, hint and list views, sets the list view INVISIBLE, and then posts
 * updateMapViews to the item view so that trimming runs after layout. updateMapViews compares the
 * holder's rowCount with a limit of four and removes optional content in a fixed order: it makes
 * the list single-line, drops leading hints, drops hidden messages, and finally hides the list. It
 * then matches each view's visibility to the content it has left.
 */
package talnolor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.data.Connection
import de.talnolor.utils.ViewUtils
import haf.ConnectionOverviewAdapter

internal class ConnectionOverviewMapAdapter(
    parentFragment: Fragment,
    overviewViewModel: ConnectionOverviewViewModel,
    optionsViewModel: ExportViewModel,
) : ConnectionOverviewAdapter(parentFragment, overviewViewModel, optionsViewModel) {

    /**
     * Route overview mode is set once, during construction, before any item is bound.
     */
    init {
        setRouteOverviewMode()
    }

    companion object {
        // reduces optional content while the item needs more than four rows
        private fun updateMapViews(viewHolder: RealtimeConnectionHolder, connection: Connection) {
            // availableRows is recomputed from the holder's rowCount after each step, and
            // rowDecrement is added every time; rowDecrement becomes -1 once the list is forced
            // onto a single line.
            var availableRows = viewHolder.rowCount
            var rowDecrement = 0

            val listView = viewHolder.listView
            // For example, with rowCount 6 and a two-line list, the list becomes single-line and
            // availableRows becomes rowCount - 1.
            if (availableRows > 4 && listView != null && listView.lineCount > 1) {
                listView.setSingleLine(true)
                rowDecrement -= 1
                availableRows = viewHolder.rowCount + rowDecrement
            }

            val hintView = viewHolder.hintView
            val hintCount = hintView?.hintCount ?: 0
            if (availableRows > 4 && hintCount > 0) {
                var removedHintCount = 0
                hintView?.let {
                    // At most availableRows - 4 hints are removed from the front of the hint
                    // adapter's items. With 7 available rows the loop runs three times, so with
                    // two hints both are removed and the third pass finds nothing.
                    for (row in 0 until availableRows - 4) {
                        val firstHint = it.adapter.items.removeFirstOrNull()
                        if (firstHint != null) {
                            removedHintCount++
                        }
                    }
                    // The adapter is notified only when at least one hint was actually removed.
                    if (removedHintCount > 0) {
                        it.adapter.notifyDataSetChanged()
                    }
                }

                availableRows = viewHolder.rowCount + rowDecrement
            }

            // Hidden messages are removed only when the connection carries a high-occupancy
            // message.
            if (availableRows > 4 && findHighOccupancyMessage(connection) != null) {
                viewHolder.messageView?.removeHiddenMessages()
                availableRows = viewHolder.rowCount + rowDecrement
            }

            if (availableRows > 4) {
                // still too many rows: hide the list view
                val lineCount = listView?.lineCount ?: 0
                // The negative decrement is added to the list's line count, so a one-line list
                // with a decrement of -1 gives zero and is not hidden.
                val removableRows = lineCount + rowDecrement
                if (removableRows > 0) {
                    listView?.let {
                        it.setVisibleOrGone(false)
                    }
                }
            }

            // update visibility after messages / hints have been removed
            viewHolder.messageView?.let {
                it.setVisibleOrGone(it.messageCount > 0)
            }
            hintView?.let {
                it.setVisibleOrGone(it.hintCount > 0)
            }
            listView?.also {
                // show the list view again if it was only made invisible and has lines
                if (it.visibility == View.INVISIBLE) {
                    it.setVisibleOrGone(it.lineCount > 0)
                }
            }
        }
    }

    override fun bindRealtimeDetails(
        holder: RealtimeConnectionHolder,
        connection: Connection,
        sharingInfo: ArrayList<ContentStyleItem>
    ) {
        holder.messageView?.setMessages(connection)
        holder.hintView?.setConnection(connection)
        holder.listView?.let {
            // The second argument is true when the overview container is not visible.
            it.setConnection(connection, !ViewUtils.isVisible(holder.overviewContainer))
            // INVISIBLE keeps the list's layout space while hiding it until updateMapViews decides
            // whether to show it.
            it.visibility = View.INVISIBLE
        }

        // adjust the visibilities once the item has been laid out
        holder.itemView.post {
            updateMapViews(holder, connection)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each of the four fixed view types gets its own layout and holder. Inflating with
        // attachToRoot false leaves attaching to the RecyclerView, and any other view type throws.
        return when (viewType) {
            684265 -> {
                val layout: Int = R.layout.haf_rmv_connection_overview_map_item_loading

                val frame = LayoutInflater.from(parent.context).inflate(layout, parent, false)
                SpacerHolder(frame)
            }

            8710982 -> {
                val layout: Int = R.layout.haf_rmv_connection_overview_map_empty_state

                val frame = LayoutInflater.from(parent.context).inflate(layout, parent, false)
                ErrorMessageHolder(frame)
            }

            769871 -> {
                val layout: Int = R.layout.haf_rmv_connection_overview_map_item_iv

                val frame = LayoutInflater.from(parent.context).inflate(layout, parent, false)
                ProductInfoHolder(frame)
            }

            36855683 -> {
                val layout: Int = R.layout.haf_rmv_connection_overview_map_item
                val frame = LayoutInflater.from(parent.context).inflate(layout, parent, false)
                RealtimeConnectionHolder(frame)
            }

            else -> {
                throw IllegalStateException("No view type defined: $viewType")
            }
        }
    }
}
