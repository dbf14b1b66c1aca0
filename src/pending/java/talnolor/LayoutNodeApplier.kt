package talnolor

/**
 * Children are attached only bottom-up; top-down insertion does nothing.
 */
class LayoutNodeApplier(root: LayoutNode) : AbstractApplier<LayoutNode>(root) {
    override fun remove(index: Int, count: Int) {
        current.removeChildren(index, count)
    }

    override fun insertBottomUp(index: Int, instance: LayoutNode) {
        insertInstance(index, instance)
    }

    override fun move(from: Int, to: Int, count: Int) {
        current.moveChildren(from, to, count)
    }

    override fun insertTopDown(index: Int, instance: LayoutNode) {
        onInsertedTopDown(index, instance)
    }

    private fun insertInstance(index: Int, instance: LayoutNode) {
        current.insertChild(index, instance)
    }

    private fun onInsertedTopDown(index: Int, instance: LayoutNode) {
        // Currently a no-op
    }

    override fun onClear() {
        root.clearChildren()
    }

    override fun onEndChanges() {
        super.onEndChanges()
        // The owner is invalidated once after each batch; nothing happens while the root has no
        // owner.
        root.owner?.invalidateAll()
    }
}
