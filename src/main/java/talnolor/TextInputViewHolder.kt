/*
 * Binds a TextInputNode to an EditText row and forwards each later edit to that node's
 * onTextChanged callback.
 */
package talnolor

import android.text.Editable
import android.view.View
import android.widget.EditText

import de.talnolor.utils.DummyTextWatcher

class TextInputViewHolder(itemView: View) : TreeAdapter.NodeViewHolder(itemView) {

    val textWatcher = object : DummyTextWatcher() {
        override fun afterTextChanged(editable: Editable?) {
            // A null Editable is reported as an empty string, so the node's callback always
            // receives text.
            boundNode?.onTextChanged?.invoke(editable ?: "")
        }
    }

    var boundNode: TextInputNode? = null

    override fun bind(node: TreeAdapter.TreeNode) {
        if (node is TextInputNode) {
            boundNode = node
            (itemView as EditText).apply {
                // The watcher is detached while hint and text are filled in, so loading the node's
                // own text is not reported back as an edit.
                removeTextChangedListener(textWatcher)

                hint = node.hint
                setText(node.textProvider.invoke())

                addTextChangedListener(textWatcher)
            }
        }
    }

}
