/*
 * Shows a TextNode's text in the row's TextView; other node types leave the row unchanged.
 */
package talnolor

import android.view.View
import android.widget.TextView

class DebugRowViewHolder(itemView: View) : TreeAdapter.NodeViewHolder(itemView) {
    override fun bindNode(node: TreeAdapter.TreeNode) {
        if (node is TextNode) {
            (itemView as TextView).text = node.text
        }
    }
}
