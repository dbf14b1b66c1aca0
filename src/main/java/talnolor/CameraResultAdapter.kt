/*
 * Shows a list of strings as clickable rows in a RecyclerView and passes the tapped string to the
 * callback given at construction. Callers fill resultItems directly. The adapter only reads that
 * list by position when it binds a row, so any change to the list has to be followed by the usual
 * RecyclerView notify call.
 */
package talnolor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R

class CameraResultAdapter(private val callback: (String) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is the backing data: its size is the row count, and each bound position indexes into
     * it.
     */
    val resultItems = mutableListOf<String>()

    class ItemViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val image = v.findViewById(R.id.camera_result) as TextView
        val layout = v.findViewById(R.id.camera_item_layout) as ConstraintLayout
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.haf_layout_row_camera_item, parent, false)
        )
    }



    private fun handleItemClick(adapter: CameraResultAdapter, item: String, view: View) {
        adapter.callback.invoke(item)
    }

    private fun bindItem(holder: ItemViewHolder, position: Int) {
        val item = resultItems[position]
        holder.image.text = item
        // The listener captures this row's string at bind time, so a recycled row reports the item
        // it was last bound to.
        holder.layout.setOnClickListener { view -> handleItemClick(this, item, view) }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        return bindItem(holder as ItemViewHolder, position)
    }

    override fun getItemCount(): Int {
        return resultItems.size
    }

}
