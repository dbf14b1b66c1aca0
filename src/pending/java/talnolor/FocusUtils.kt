/*
 * Walks Compose modifier node chains to read and propagate focus state. findFocusState checks a
 * node, its delegates and the nearest focus-target nodes below it, and returns the first Active,
 * ActiveParent or Captured state, else Inactive. updateAncestorFocusStates climbs from a focus
 * target through its own and its parent layout nodes, making each focus-aware node on the way
 * recompute its state with findFocusState, until it meets the next focus target above. Every walk
 * visits delegates through an explicit stack instead of recursion.
 */
package talnolor

import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.Modifier

/**
 * Returns the first active, active parent or captured state of a focus target found on this node,
 * its delegates or the nearest focus targets below it, otherwise [FocusStateImpl.Inactive].
 */
internal fun FocusAwareNode.findFocusState(): FocusState {
    val focusTargetMask = NodeKind.mask(1024)

    // Check this node and its delegates.
    var current: Modifier.Node? = node
    // Allocated only when a delegating node has more than one matching delegate; with a single
    // match, the walk just replaces current.
    var stack: MutableVector<Modifier.Node>? = null
    while (current != null) {
        if (current is FocusTargetNode) {
            when (val state = current.N1()) {
                FocusStateImpl.Active, FocusStateImpl.ActiveParent, FocusStateImpl.Captured -> return state
                else -> {}
            }
        } else if ((current.kindSet and focusTargetMask) != 0 && current is DelegatingNode) {
            var delegate = current.delegate
            // Worked example: delegates A, B and C all match the mask. A becomes current; at B, A
            // is moved onto the stack and B is pushed; at C, only C is pushed because current is
            // already null. The stack then holds A, B, C and is popped from C back to A.
            var count = 0
            while (delegate != null) {
                if ((delegate.kindSet and focusTargetMask) != 0) {
                    count++
                    if (count == 1) {
                        current = delegate
                    } else {
                        if (stack == null) {
                            stack = MutableVector(arrayOfNulls<Modifier.Node>(16), 0)
                        }
                        if (current != null) {
                            stack?.add(current)
                            current = null
                        }
                        stack?.add(delegate)
                    }
                }
                delegate = delegate.child
            }
            // With exactly one match, the loop continues at that delegate without touching the
            // stack; with none or several, it takes the popped node.
            if (count == 1) {
                continue
            }
        }
        // The outer loop ends once pop() gives null for current.
        current = stack.pop()
    }

    // Check the nearest focus targets below this node.
    check(node.isAttached) { "visitChildren called on an unattached node" }
    // The search starts at the next node in this chain, or at this layout node's children when the
    // chain ends here.
    val branches = MutableVector(arrayOfNulls<Modifier.Node>(16), 0)
    val child = node.child
    if (child == null) {
        branches.addLayoutNodeChildren(node)
    } else {
        branches.add(child)
    }
    while (branches.isNotEmpty()) {
        val next = branches.removeAt(branches.size - 1)
        // A branch whose aggregateChildKindSet lacks the focus-target bit is skipped, and its
        // layout-node children are searched instead.
        if ((next.aggregateChildKindSet and focusTargetMask) == 0) {
            branches.addLayoutNodeChildren(next)
            continue
        }
        var branch: Modifier.Node? = next
        while (branch != null) {
            // Only the first node in the chain with the focus-target bit is examined, together
            // with its delegates; the break stops before any node further down this chain.
            if ((branch.kindSet and focusTargetMask) != 0) {
                var target: Modifier.Node? = branch
                var targetStack: MutableVector<Modifier.Node>? = null
                while (target != null) {
                    if (target is FocusTargetNode) {
                        when (val state = target.N1()) {
                            FocusStateImpl.Active, FocusStateImpl.ActiveParent, FocusStateImpl.Captured -> return state
                            else -> {}
                        }
                    } else if ((target.kindSet and focusTargetMask) != 0 && target is DelegatingNode) {
                        var delegate = target.delegate
                        var count = 0
                        while (delegate != null) {
                            if ((delegate.kindSet and focusTargetMask) != 0) {
                                count++
                                if (count == 1) {
                                    target = delegate
                                } else {
                                    if (targetStack == null) {
                                        targetStack = MutableVector(arrayOfNulls<Modifier.Node>(16), 0)
                                    }
                                    if (target != null) {
                                        targetStack?.add(target)
                                        target = null
                                    }
                                    targetStack?.add(delegate)
                                }
                            }
                            delegate = delegate.child
                        }
                        if (count == 1) {
                            continue
                        }
                    }
                    target = targetStack.pop()
                }
                break
            }
            branch = branch.child
        }
    }
    return FocusStateImpl.Inactive
}

public fun FocusAwareNode.clearFocus() {
    // No focus state changes during this call; the owner's focusOwner is only asked to schedule an
    // invalidation of this node.
    requireOwner().focusOwner.scheduleInvalidation(this)
}

internal fun FocusTargetNode.updateAncestorFocusStates() {
    val focusEventMask = NodeKind.mask(4096)
    val focusTargetMask = NodeKind.mask(1024)
    val self = node
    // A node with either bit is examined; a focus-target node other than this one ends the whole
    // walk.
    val mask = focusEventMask or focusTargetMask
    check(node.isAttached) { "visitAncestors called on an unattached node" }
    var current: Modifier.Node? = node
    var layoutNode: LayoutNode? = requireLayoutNode()
    while (layoutNode != null) {
        // A layout node whose nodes.k() has no bit of mask in aggregateChildKindSet is passed over
        // without walking its chain.
        if ((layoutNode.nodes.k().aggregateChildKindSet and mask) != 0) {
            while (current != null) {
                if ((current.kindSet and mask) != 0) {
                    // Stop at the next focus target above this one.
                    if (current !== self && (current.kindSet and focusTargetMask) != 0) {
                        return
                    }

                    // Because the focus-target check runs first, a node above that carries both
                    // bits ends the walk without being updated, while this node itself is still
                    // processed.
                    if ((current.kindSet and focusEventMask) != 0) {
                        var target: Modifier.Node? = current
                        var stack: MutableVector<Modifier.Node>? = null
                        while (target != null) {
                            if (target is FocusAwareNode) {
                                // Each focus-aware node, whether it is current itself or one of
                                // its delegates, gets the state that findFocusState computes
                                // starting at that node.
                                target.updateFocusState(target.findFocusState())
                            } else if ((target.kindSet and focusEventMask) != 0 && target is DelegatingNode) {
                                var delegate = target.delegate
                                var count = 0
                                while (delegate != null) {
                                    if ((delegate.kindSet and focusEventMask) != 0) {
                                        count++
                                        if (count == 1) {
                                            target = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = MutableVector(arrayOfNulls<Modifier.Node>(16), 0)
                                            }
                                            if (target != null) {
                                                stack?.add(target)
                                                target = null
                                            }
                                            stack?.add(delegate)
                                        }
                                    }
                                    delegate = delegate.child
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            target = stack.pop()
                        }
                    }
                }
                current = current.parent
            }
        }
        // Once one layout node's chain is exhausted, the walk continues in the parent layout node,
        // starting from nodes.o(); it ends when parent is null.
        layoutNode = layoutNode.parent
        current = layoutNode?.nodes?.o()
    }
}
