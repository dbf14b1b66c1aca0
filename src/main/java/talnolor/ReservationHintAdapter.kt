package talnolor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R

/*
 * The rows of the reservation hints that de.talnolor.rmv.ui.RmvReservationHintView shows.
 */

/** A reservation hint: the product's [icon], the hint text [label], and whether it offers the "more" button. */
data class ReservationHintItem(
    @DrawableRes val icon: Int,
    @StringRes val label: Int,
    val showMoreButton: Boolean,
)

/** One row a hint ([items]); the "more" button of a hint that offers it calls [onMoreButtonClick]. */
class ReservationHintAdapter : RecyclerView.Adapter<ReservationHintAdapter.ViewHolder>() {

    val items = ArrayList<ReservationHintItem>()

    var onMoreButtonClick: (() -> Unit)? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView? = view.findViewById(R.id.reservation_hint_text)
        val icon: ImageView? = view.findViewById(R.id.reservation_hint_icon)
        val moreButton: View? = view.findViewById(R.id.reservation_hint_more_button)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = if (items[position].showMoreButton) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            if (viewType == 1) R.layout.haf_rmv_reservation_hint_more_button else R.layout.haf_rmv_reservation_hint,
            parent,
            false,
        )
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.text?.setText(item.label)
        holder.icon?.setImageResource(item.icon)
        holder.moreButton?.visibility = if (item.showMoreButton) View.VISIBLE else View.GONE
        holder.moreButton?.setOnClickListener { onMoreButtonClick?.invoke() }
    }
}
