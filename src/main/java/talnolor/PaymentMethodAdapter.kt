/*
 * Shows a fixed list of payment methods in a RecyclerView and marks the row whose option equals
 * the current LiveData selection as selected. A tap passes the tapped option to the setSelection
 * callback and then rebinds every row, so each row's selected state is read from selection.value
 * again.
 */
package talnolor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.PaymentMethod

class PaymentMethodAdapter(
    private val options: List<PaymentMethod>,
    private val selection: LiveData<PaymentMethod>,
    private val setSelection: (PaymentMethod) -> Unit
) : RecyclerView.Adapter<PaymentMethodAdapter.PaymentMethodViewHolder>() {

    init {
        // Stable ids rely on getItemId, which returns each option's ordinal.
        setHasStableIds(true)
    }

    class PaymentMethodViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.icon)
        val title: TextView = itemView.findViewById(R.id.title)
    }

    override fun onBindViewHolder(holder: PaymentMethodViewHolder, position: Int) {
        val option = options[position]

        holder.icon.setImageResource(option.iconResId)
        holder.title.setText(option.titleResId)
        holder.itemView.isSelected = option == selection.value
        holder.itemView.setOnClickListener {
            this.setSelection(option)
            // Rebinds all rows, not just the tapped one, so the previously selected row can also
            // update its selected state.
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodViewHolder =
        PaymentMethodViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_payment_method, parent, false)
        )

    override fun getItemCount() = options.size

    override fun getItemId(position: Int) = options[position].ordinal.toLong()
}
