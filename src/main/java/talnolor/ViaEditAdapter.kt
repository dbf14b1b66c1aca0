/*
 * Recycler adapter for an editable list of route stops: the first row is the start, the last is
 * the target and the rows between are vias, each paired with an optional Int. Binding hands each
 * holder its item, a position tag, the shared view model and the drag flag. It also installs a
 * touch listener that starts an ItemTouchHelper drag on press.
 */
package talnolor

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.data.Location

class ViaEditAdapter(
    private val itemClickListener: (String) -> Unit,
    val itemTouchHelper: ItemTouchHelper,
    val viaEditViewModel: ConnectionParamsViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items: ArrayList<Pair<Location?, Int?>> = ArrayList()
    var isDragging = false
    /**
     * True when the config value is STATION or absent; read once when the adapter is constructed.
     */
    val isStationVias =
        "STATION" == AppConfig.getInstance().getStringWithDefault("CONNECTION_OPTIONS_VIAS_TYPE", "STATION")

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ViaEditViewHolder
        bind(holder, position)
    }

    fun bind(holder: ViaEditViewHolder, position: Int) {
        holder.bind(items[position], tagFor(position), viaEditViewModel, isDragging)

        // Reapplied on every bind so that recycled rows stay clickable and focusable.
        holder.itemView.isClickable = true
        holder.itemView.focusable = View.FOCUSABLE
        holder.itemView.setOnTouchListener { v: View, event: MotionEvent -> handleTouch(holder, v, event) }
    }

    /**
     * With four items the tags are TAG_START, TAG_VIA0, TAG_VIA1 and TAG_TARGET. A single item
     * gets TAG_START because the 0 branch is checked first.
     */
    private fun tagFor(position: Int): String = when (position) {
        0 -> "TAG_START"
        items.lastIndex -> "TAG_TARGET"
        else -> "TAG_VIA" + (position - 1)
    }

    private fun handleTouch(holder: ViaEditViewHolder, v: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            // Start dragging as soon as the item is touched
            isDragging = true
            itemTouchHelper.startDrag(holder)
        }
        // Returning false leaves the event unconsumed, so the view's own handling still runs after
        // the drag has begun.
        return false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder { // Inflate the layout, initialize the View Holder
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.haf_view_via_edit_input_field, parent, false)
        return ViaEditViewHolder(itemView, itemClickListener, PressHandler(this))
    }

}
