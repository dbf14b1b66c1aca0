package talnolor

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import de.talnolor.android.R

class ReservationHintAdapter : RecyclerView.Adapter<ReservationHintAdapter.ViewHolder>() {

    /**
     * Invoked by a tap on any row, not only the more button.
     */
    var onMoreButtonClick: (() -> Unit)? = null
    /**
     * Changes to this list are not reported to the RecyclerView; whoever edits it must call the
     * notify methods.
     */
    val hints = ArrayList<ReservationHint>()

    override fun getItemViewType(position: Int): Int {
        if (hints[position].isMoreButton) {
            return TYPE_MORE_BUTTON
        }
        return TYPE_HINT
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        @DrawableRes val iconResId = hints[position].iconResId
        @StringRes val textResId = hints[position].textResId
        holder.itemView.setOnClickListener {
            onMoreButtonClick?.invoke()
        }
        // textResId must be a valid string resource, or getText throws.
        holder.titleView?.apply { text = context.getText(textResId) }
        holder.iconView?.apply {
            // 0 means no icon; the drawable is then cleared so a recycled view doesn't keep an old
            // icon.
            val actualResId = iconResId.takeUnless { it == 0 }
            setImageDrawable(actualResId?.let { DrawableUtils.getDrawable(context, iconResId) })
        }
        // OR-ing the flag is idempotent, so rebinding the same view adds nothing.
        holder.moreButtonView?.apply { paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG }
    }

    override fun getItemCount(): Int = hints.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Any type other than the more button falls back to the plain hint layout.
        val layoutId = when (viewType) {
            TYPE_MORE_BUTTON -> R.layout.haf_rmv_reservation_hint_more_button
            else -> R.layout.haf_rmv_reservation_hint
        }
        return ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each view is nullable because each layout holds only some of these ids, and findViewById
         * returns null for an absent one.
         */
        val titleView = view.findViewById<MaterialTextView?>(R.id.reservation_hint_text)
        val iconView = view.findViewById<ImageView?>(R.id.reservation_hint_icon)
        val moreButtonView = view.findViewById<MaterialTextView?>(R.id.reservation_hint_more_button)
    }

    private companion object {
        const val TYPE_HINT = 1
        const val TYPE_MORE_BUTTON = 2
    }
}
