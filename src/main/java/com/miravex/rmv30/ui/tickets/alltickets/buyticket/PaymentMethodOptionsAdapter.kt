/*
 * Shows a fixed list of payment methods as icon-and-title rows and marks the row equal to the
 * current selection as selected. A tap passes that option to the setSelection callback and then
 * rebinds every row. The adapter never writes the selection itself, so the highlight shows
 * whatever selection holds when the rows are rebound.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView

import com.miravex.rmv30.data.models.PaymentMethod
import com.miravex.rmv30.legacy.design.R

class PaymentMethodOptionsAdapter(
    private val options: List<PaymentMethod>,
    private val selection: LiveData<PaymentMethod>,
    private val setSelection: (PaymentMethod) -> Unit
) : RecyclerView.Adapter<PaymentMethodOptionsAdapter.ViewHolder>() {

    init {
        setHasStableIds(true)
    }

    /**
     * Ids come from the ordinal, so each method keeps the same id whatever its position in the
     * list.
     */
    override fun getItemId(position: Int): Long = options[position].ordinal.toLong()

    override fun getItemCount() = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_payment_method, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val option = options[position]
        holder.icon.setImageResource(option.iconResId)
        holder.title.setText(option.titleResId)

        // If selection holds no value, no row is marked as selected.
        holder.itemView.isSelected = option == selection.value
        holder.itemView.setOnClickListener {
            setSelection(option)
            // Rebinding every row re-reads selection, so the old row loses its highlight and the
            // new row gains it.
            notifyDataSetChanged()
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.icon)
        val title: TextView = itemView.findViewById(R.id.title)
    }
}
