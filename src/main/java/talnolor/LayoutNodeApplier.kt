/*
 * Applies Compose tree edits to the children of the current LayoutNode. Removals, moves and
 * bottom-up insertions change the tree, while top-down insertions do nothing. Clearing empties the
 * root, and ending a batch of changes also notifies the root's owner.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

import androidx.compose.runtime.AbstractApplier
import androidx.compose.ui.node.LayoutNode

internal class LayoutNodeApplier(root: LayoutNode) : AbstractApplier<LayoutNode>(root) {
    override fun remove(index: Int, count: Int) {
        current.removeAt(index, count)
    }

    override fun insertBottomUp(index: Int, instance: LayoutNode) {
        insertInstance(index, instance)
    }

    override fun move(from: Int, to: Int, count: Int) {
        current.move(from, to, count)
    }

    override fun insertTopDown(index: Int, instance: LayoutNode) {
        onInsertedTopDown(index, instance)
    }

    private fun insertInstance(index: Int, instance: LayoutNode) {
        current.insertAt(index, instance)
    }

    private fun onInsertedTopDown(index: Int, instance: LayoutNode) {
        // Currently a no-op
    }

    override fun onClear() {
        root.removeAll()
    }

    override fun onEndChanges() {
        super.onEndChanges()
        // Nothing is notified when the root has no owner.
        root.owner?.onEndApplyChanges()
    }
}
