/*
 * Shows connection overview rows: the constructor turns on the ODM item, onCreateViewHolder
 * inflates one layout per view type and wraps it in the matching holder, and bindRealtimeDetails
 * fills the optional message, hint and list views of a real-time connection row. Each of these
 * subviews is shown only when it ends up with content.
 */
package talnolor

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.data.Connection
import de.talnolor.utils.ViewUtils
import haf.ConnectionOverviewAdapter

/**
 * An adapter which shows connections as items in a RecyclerView.
 */
internal class ConnectionOverviewAdapter3(
    parentFragment: Fragment, overviewViewModel: ConnectionOverviewViewModel, optionsViewModel: ConnectionMapViewModel
) : ConnectionOverviewAdapter(
    parentFragment, overviewViewModel, optionsViewModel
) {

    /**
     * Runs once at construction, after the superclass constructor, so the ODM item is enabled
     * before any row is created or bound.
     */
    init {
        enableOdmItem()
    }

    /** Set while the later button's animation runs and the later connections are requested. */
    var laterPending: Boolean = false

    /**
     * Each optional subview is given the connection first and then hidden when it reports no
     * content, so rows without messages, hints or list items take no space.
     */
    override fun bindRealtimeDetails(
        holder: ConnectionOverviewAdapter.RealtimeConnectionHolder,
        connection: Connection,
        sharingInfo: ArrayList<ContentStyleItem>
    ) {
        holder.messageView?.let { messages ->
            messages.setMessages(connection)
            messages.setVisibleOrGone(messages.messageCount > 0)
        }
        holder.hintView?.let { hintView ->
            hintView.setConnection(connection)
            hintView.setVisibleOrGone(hintView.hintCount > 0)
        }
        holder.listView?.let { sharingInfo ->
            sharingInfo.setConnection(connection, !ViewUtils.isVisible(holder.detailsContainer))
            sharingInfo.setVisibleOrGone((sharingInfo.adapter?.itemCount ?: 0) > 0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each accepted view type maps to exactly one layout and holder class; any other value
        // throws IllegalStateException, so a new view type needs its own branch here.
        when (viewType) {
            8710982 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.haf_rmv_stationtable_empty_state, parent, false)
                return ConnectionOverviewAdapter.ErrorMessageHolder(view)
            }
            36855683 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.haf_rmv_connection_overview_item, parent, false)
                return ConnectionOverviewAdapter.RealtimeConnectionHolder(view)
            }
            684265 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.haf_rmv_connection_overview_item_loading, parent, false)
                return ConnectionOverviewAdapter.SpacerHolder(view)
            }
            58077805 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.haf_rmv_later_button_item, parent, false)
                return ConnectionOverviewAdapter.LaterButtonHolder(view)
            }
            2345262 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.haf_rmv_connection_overview_item_store_review, parent, false)
                return StoreReviewViewHolder(view)
            }
            769871 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.haf_rmv_connection_overview_item_iv, parent, false)
                return ConnectionOverviewAdapter.ProductInfoHolder(view)
            }
            else -> throw IllegalStateException("No view type defined: $viewType")
        }
    }

}
