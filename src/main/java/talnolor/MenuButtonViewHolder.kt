/*
 * Binds ChoiceItem nodes to a MaterialButton that shows the node title. A click opens a dialog
 * listing the item keys, and picking one passes the value at the same index to onValueSelected.
 * Other node types are left unbound.
 */
package talnolor

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.button.MaterialButton

class MenuButtonViewHolder(itemView: View): TreeAdapter.NodeViewHolder(itemView) {
    override fun bindNode(node: TreeAdapter.TreeNode) = when (node) {
        is ChoiceItem -> {
            // The cast throws ClassCastException if the item view is not a MaterialButton.
            val button = itemView as MaterialButton
            button.text = node.title
            button.setOnClickListener {
                // Keys and values are read in the map's own iteration order, so index i in the key
                // array matches elementAt(i) of the values.
                AlertDialog.Builder(button.context)
                    .setItems(node.items.keys.toTypedArray()) { _, index ->
                        node.onValueSelected(node.items.values.elementAt(index))
                    }
                    .show()
            }
        }
        else -> {}
    }
}
