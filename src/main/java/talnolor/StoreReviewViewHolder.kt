/*
 * Holds a list row that prompts for a store review and has close and rate buttons. bind attaches
 * click handlers that work on the shared item list. Each handler checks that the holder still has
 * an adapter position, records a policy action, removes the row from the list and tells the
 * adapter. Closing also clears the inline counters and marks the initial-start trigger; rating
 * opens the app's store page afterwards.
 */
package talnolor

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.utils.AppUtils

class StoreReviewViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    /**
     * findViewById returns null when the layout lacks the id, hence the safe calls in bind.
     */
    val closeButton = itemView.findViewById<View>(R.id.button_close)
    val rateButton = itemView.findViewById<View>(R.id.button_rate_now)

    fun bind(itemList: ArrayList<*>, storeReviewRepository: StoreReviewPolicy) {
        // close
        closeButton?.setOnClickListener {
            onCloseClicked(storeReviewRepository, itemList, this, it)
        }
        // rate
        rateButton?.setOnClickListener {
            onRateNowClicked(storeReviewRepository, itemList, this, rateButton, it)
        }
    }

    private companion object {

        fun onCloseClicked(
            storeReviewRepository: StoreReviewPolicy,
            itemList: MutableList<*>,
            viewHolder: StoreReviewViewHolder,
            view: View
        ) {
            // A holder that has already been removed or is not yet laid out reports NO_POSITION,
            // so repeated taps are ignored.
            if (viewHolder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
            // reset the inline review counters
            storeReviewRepository.store.putValue(
                "inline_connection_search_count",
                null
            )
            storeReviewRepository.store.putValue(
                "inline_alarm_setup_count",
                null
            )
            storeReviewRepository.store.putValue(
                "inline_calendar_export_count",
                null
            )
            storeReviewRepository.store.putValue(
                "inline_ticket_purchases",
                null
            )
            // Stored as the string "true", unlike the counters above, which are set to null.
            storeReviewRepository.store.putValue(
                "inline_initial_app_start_triggered",
                "true"
            )
            // close
            storeReviewRepository.recordAction(storeReviewRepository.dismissAction)
            // The list is shortened before notifyItemRemoved, so the adapter finds the reduced
            // list when it updates.
            itemList.removeAt(viewHolder.bindingAdapterPosition)
            viewHolder.bindingAdapter?.notifyItemRemoved(viewHolder.bindingAdapterPosition)
        }

        fun onRateNowClicked(
            storeReviewRepository: StoreReviewPolicy,
            itemList: MutableList<*>,
            viewHolder: StoreReviewViewHolder,
            button: View,
            view: View
        ) {
            if (viewHolder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
            // rate now
            storeReviewRepository.recordAction(storeReviewRepository.rateAction)
            itemList.removeAt(viewHolder.bindingAdapterPosition)
            viewHolder.bindingAdapter?.notifyItemRemoved(viewHolder.bindingAdapterPosition)
            // The app id comes from a string resource; the store is opened only after the row has
            // been removed.
            AppUtils.openPlayStoreForApp(
                button.context,
                button.context.getString(
                    R.string.haf_rmv_app_id
                ),
                true
            )
        }

    }


}
