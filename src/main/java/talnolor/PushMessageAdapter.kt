package talnolor

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * The messages of one push subscription ([DatedListItem]s of its events): one row each with its date label above its
 * text, a new message in bold. A tapped row goes to the [callback] with its item.
 */
class PushMessageAdapter(private val callback: AdapterCallback) :
    ListAdapter<Any?, PushMessageAdapter.MessageViewHolder>(MessageDiff) {

    /** Told which message was tapped. */
    interface AdapterCallback {
        fun onItemClick(message: Any?)
    }

    class MessageViewHolder(view: View, val label: TextView, val text: TextView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, parent.resources.displayMetrics).toInt()
        val label = TextView(parent.context)
        val text = TextView(parent.context)
        val row = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(label)
            addView(text)
        }
        return MessageViewHolder(row, label, text)
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val message = getItem(position)
        val item = message as? DatedListItem
        holder.label.text = item?.label
        holder.text.text = item?.text
        holder.text.setTypeface(null, if (item?.highlighted == true) Typeface.BOLD else Typeface.NORMAL)
        holder.itemView.setOnClickListener { callback.onItemClick(message) }
    }

    /** Messages are the same when they have the same date and text. */
    private object MessageDiff : DiffUtil.ItemCallback<Any?>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            val old = oldItem as? DatedListItem
            val new = newItem as? DatedListItem
            return if (old != null && new != null) old.date == new.date && old.text == new.text else oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            val old = oldItem as? DatedListItem
            val new = newItem as? DatedListItem
            return if (old != null && new != null) areItemsTheSame(old, new) && old.highlighted == new.highlighted
            else oldItem == newItem
        }
    }
}
