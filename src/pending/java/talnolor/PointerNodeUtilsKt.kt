/*
 * Searches a layout node's modifier chain, following delegated nodes, for pointer input nodes, and
 * provides ancestor lookup, id-based stable keys and a control type read from the node's
 * configuration. Both chain searches start at chain.k() and walk child links, stopping once no
 * later node carries the mask bits. Inside a matching node they descend delegates directly when
 * only one matches and keep extra branches on a stack.
 */
package talnolor

import androidx.compose.ui.node.a

/**
 * Takes the first PointerInputNode whether or not it merges descendants; if none is found or the
 * configuration is null, the !! throws.
 */
fun createPointerNode(layoutNode: LayoutTreeNode, enabled: Boolean): LayoutNode2 {
    val chain = layoutNode.nodeChain
    val mask = NodeKindBits.from(8)
    var found: UiModifier.Node? = null
    // Depth-first search of the node chain, including delegates, for the first PointerInputNode
    if ((a.c(chain) and mask) != 0) {
        var node: UiModifier.Node? = chain.k()
        search@ while (node != null) {
            if ((node.kindSet and mask) != 0) {
                var current: UiModifier.Node? = node
                // Created lazily, only once some node has two or more matching delegates.
                var stack: ArrayVector<UiModifier.Node>? = null
                while (current != null) {
                    if (current is PointerInputNode) {
                        found = current
                        break@search
                    }
                    if ((current.kindSet and mask) != 0 && current is NodeDelegator) {
                        var delegate = current.firstDelegate
                        var count = 0
                        while (delegate != null) {
                            if ((delegate.kindSet and mask) != 0) {
                                // At the second match the first delegate, held in current, is
                                // pushed along with the second, and later matches are pushed too;
                                // matching delegates A, B and C leave current null and the stack
                                // holding A, B and C.
                                count++
                                if (count == 1) {
                                    current = delegate
                                } else {
                                    if (stack == null) {
                                        stack = ArrayVector(arrayOfNulls<UiModifier.Node>(16), 0)
                                    }
                                    if (current != null) {
                                        stack.add(current)
                                        current = null
                                    }
                                    stack.add(delegate)
                                }
                            }
                            delegate = delegate.child
                        }
                        // Exactly one matching delegate: loop again on it without touching the
                        // stack.
                        if (count == 1) {
                            continue
                        }
                    }
                    // With no match or several, the next node comes from the stack; the inner loop
                    // ends when this yields null.
                    current = NodeTraversal.pop(stack)
                }
            }
            // No mask bits in aggregateChildKindSet means no later node can match, so the walk
            // stops.
            if ((node.aggregateChildKindSet and mask) == 0) {
                break
            }
            node = node.child
        }
    }
    val prepareApply = (found!! as PointerInputNode).node
    return LayoutNode2(prepareApply, enabled, layoutNode, layoutNode.configuration!!)
}

inline val LayoutNode2.stableKeyB: Int
    get() = getStableKeyHigh(this)

inline val LayoutNode2.stableKey: Int
    get() = getStableKeyLow(this)

inline val LayoutNode2.pointerData: ControlType?
    get() = getPointerDataValue(this)

/**
 * The offset keeps high keys apart from low keys for the same id: id 5 gives 2000000005.
 */
fun getStableKeyHigh(node: LayoutNode2): Int {
    return node.id + 2000000000
}

/**
 * Id 5 gives 1000000005.
 */
fun getStableKeyLow(node: LayoutNode2): Int {
    return node.id + 1000000000
}

/**
 * Returns the nearest ancestor of this node that matches [selector], or null if there is none.
 */
inline fun LayoutTreeNode.findAncestor(selector: (LayoutTreeNode) -> Boolean): LayoutTreeNode? {
    // Starts at parent, so the receiver itself is never tested.
    var current = parent
    while (current != null) {
        if (selector(current)) return current
        current = current.parent
    }
    return null
}

/**
 * Returns the first [PointerInputNode] of [layoutNode] that merges its descendants, or null.
 */
fun findPointerInputNode(layoutNode: LayoutTreeNode): PointerInputNode? {
    val chain = layoutNode.nodeChain
    val mask = NodeKindBits.from(8)
    var found: UiModifier.Node? = null
    if ((a.c(chain) and mask) != 0) {
        var node: UiModifier.Node? = chain.k()
        search@ while (node != null) {
            if ((node.kindSet and mask) != 0) {
                var current: UiModifier.Node? = node
                var stack: ArrayVector<UiModifier.Node>? = null
                while (current != null) {
                    if (current is PointerInputNode) {
                        if (current.mergesDescendants) {
                            found = current
                            break@search
                        }
                    } else if ((current.kindSet and mask) != 0 && current is NodeDelegator) {
                        var delegate = current.firstDelegate
                        var count = 0
                        while (delegate != null) {
                            if ((delegate.kindSet and mask) != 0) {
                                count++
                                if (count == 1) {
                                    current = delegate
                                } else {
                                    if (stack == null) {
                                        stack = ArrayVector(arrayOfNulls<UiModifier.Node>(16), 0)
                                    }
                                    if (current != null) {
                                        stack.add(current)
                                        current = null
                                    }
                                    stack.add(delegate)
                                }
                            }
                            delegate = delegate.child
                        }
                        if (count == 1) {
                            continue
                        }
                    }
                    current = NodeTraversal.pop(stack)
                }
            }
            if ((node.aggregateChildKindSet and mask) == 0) {
                break
            }
            node = node.child
        }
    }
    // Null when the initial mask check fails or no merging PointerInputNode exists.
    return found as PointerInputNode?
}

/**
 * Reads the control type key from the node's configuration; a null lookup result comes back as
 * null.
 */
fun getPointerDataValue(node: LayoutNode2): ControlType? =
    ConfigurationLookup.getOrNull(node.configuration, LayoutKeys.instance.controlTypeKey) as ControlType?
