package talnolor

import androidx.recyclerview.widget.DiffUtil
import de.talnolor.data.Location

/**
 * Both firstValue entries must be Location and, for contents, both secondValue entries must be
 * Boolean, or the casts throw.
 */
class LocationDiffCallback : DiffUtil.ItemCallback<Pair3<*, *>>() {
    override fun areItemsTheSame(oldItem: Pair3<*, *>, newItem: Pair3<*, *>): Boolean = (oldItem.firstValue as Location).historyKey == (newItem.firstValue as Location).historyKey

    /**
     * Two locations without a contentStyle compare equal on that part.
     */
    override fun areContentsTheSame(oldItem: Pair3<*, *>, newItem: Pair3<*, *>): Boolean = (oldItem.firstValue as Location).contentStyle?.styleMap == (newItem.firstValue as Location).contentStyle?.styleMap && (oldItem.secondValue as Boolean) == (newItem.secondValue as Boolean)
}
