/*
 * Tells DiffUtil how to compare list items, casting both to Message: a matching id means the same
 * item, and six shown fields decide whether its content changed.
 */
package talnolor

import androidx.recyclerview.widget.DiffUtil
import de.talnolor.data.Message

class MessageDiffCallback : DiffUtil.ItemCallback<Any>() {

    /**
     * Only these six fields count for content, and any item that is not a Message throws
     * ClassCastException.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any) = (oldItem as Message).run {
        head == (newItem as Message).head && lead == newItem.lead && text == newItem.text && priority == newItem.priority && color == newItem.color && iconName == newItem.iconName
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return (oldItem as Message).id == (newItem as Message).id
    }
}
