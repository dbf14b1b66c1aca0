/*
 * Invalidates the node's layer via its coordinator, only while attached.
 */
package talnolor

fun DrawNode.refreshPanel() {
    if (node.isAttached) {
        NodeListPool.requireCoordinator(this, NodeKind(1)).invalidateLayer()
    }
}
