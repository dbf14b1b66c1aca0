/*
 * Shows a NameValuePair node as "name = value"; itemView must be a TextView, and other node types
 * leave it unchanged.
 */
package talnolor

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView

class SpannableDetailViewHolder(itemView: View) : TreeAdapter.NodeViewHolder(itemView) {
    override fun bind(node: TreeAdapter.TreeNode) {
        if (node is NameValuePair) {
            val tv = itemView as TextView
            tv.text = SpannableStringBuilder(node.name).append(" = ").append(node.value)
        }
    }
}
