/*
 * RecyclerView adapter that shows each Connection as a detail-header ConnectionView. Callers fill
 * the public connections list directly. getItemCount reads that list's size, and onBindViewHolder
 * hands the item at the position to the view. Each view is inflated from the header layout with
 * walk info hidden and clicks disabled.
 */
package talnolor

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.data.Connection
import de.talnolor.ui.view.ConnectionView
import de.talnolor.utils.AppUtils

class ConnectionDetailsAdapter2(context: Context) :
    RecyclerView.Adapter<ConnectionDetailsAdapter2.ConnectionViewHolder>() {

    val context: Context = context
    /**
     * Nothing here calls notify methods, so anyone changing this list must notify the adapter so
     * RecyclerView sees the change.
     */
    val connections = ArrayList<Connection>()
    val isRtl = AppUtils.isRtl(context)

    override fun getItemCount(): Int {
        return connections.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConnectionViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.haf_view_connection_detail_head, parent, false
        ) as ConnectionView

        view.setWalkInfoVisible(false)
        view.setClickable(false)
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so each item fills the RecyclerView in both
        // directions.
        view.setLayoutParams(
            ViewGroup.LayoutParams(-1, -1)
        )

        return ConnectionViewHolder(view)
    }

    override fun onBindViewHolder(holder: ConnectionViewHolder, position: Int) {
        val connection = connections[position]
        val view = holder.itemView as ConnectionView
        // Only the connection varies per item; every other argument is fixed, including the header
        // label string.
        view.setConnection(
            null,
            connection,
            -1,
            false,
            true,
            null,
            "ConnectionDetailsHeaderInfo",
            null
        )
    }

    class ConnectionViewHolder(itemView: ConnectionView) : RecyclerView.ViewHolder(itemView)
}
