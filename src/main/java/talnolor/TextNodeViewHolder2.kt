/*
 * Shows a tree node's title in a TextView row, but only when the node is a TitledItem.
 */
package talnolor

import android.view.View
import android.widget.TextView

class TextNodeViewHolder2(itemView: View) : TreeAdapter.NodeViewHolder(itemView) {
    override fun bindNode(node: TreeAdapter.TreeNode) {
        (node as? TitledItem)?.also { node ->
            (itemView as TextView).setText(node.title)
        }
    }

    override fun bind(o: Any?) {
        // A value that is not a TreeNode throws ClassCastException here.
        bindNode(o as TreeAdapter.TreeNode)
    }
}
