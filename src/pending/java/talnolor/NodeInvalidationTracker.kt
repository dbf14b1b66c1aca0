/*
 * Collects scope changes on observer nodes and applies them in batches. The queue methods store
 * node and scope pairs in parallel vectors and ask the owner for a single flush. flushPending
 * first handles removals, starting from the head of the layout node taken at queue time, then
 * updates and invalidations, walking each subtree with visitSubtreeIf to gather the observers of
 * that scope. The gathered set is deduplicated, so each observer's onInvalidated runs at most once
 * per flush, after both queues are cleared.
 */
package talnolor

import java.util.HashSet

internal class NodeInvalidationTracker(
    private val owner: Owner,
) {
    /**
     * nodes[i] pairs with keys[i], and removedNodes[i] pairs with removedKeys[i]; each queue
     * method adds to both vectors of a pair, which keeps their lengths equal.
     */
    private val nodes = ItemVector<ObserverNode>(arrayOfNulls(16), 0)
    private val keys = ItemVector<Scope>(arrayOfNulls(16), 0)
    private val removedNodes = ItemVector<LayoutNode>(arrayOfNulls(16), 0)
    private val removedKeys = ItemVector<Scope>(arrayOfNulls(16), 0)
    /**
     * True from the first queued entry until flushPending starts, so many queue calls request only
     * one flush.
     */
    private var isScheduled = false

    fun queueNodeUpdate(node: ObserverNode, key: Scope) {
        nodes.add(node)
        keys.add(key)
        scheduleFlush()
    }

    fun queueNodeRemoval(node: ObserverNode, key: Scope) {
        removedNodes.add(node.toLayoutNode())
        removedKeys.add(key)
        scheduleFlush()
    }

    fun queueNodeInvalidation(node: ObserverNode, key: Scope) {
        nodes.add(node)
        keys.add(key)
        scheduleFlush()
    }

    fun scheduleFlush() {
        if (!isScheduled) {
            isScheduled = true
            owner.requestFlush {
                flushPending()
            }
        }
    }

    /**
     * Walks depth-first below node, excluding node itself, and adds every ObserverNode whose
     * delegate is a ScopeObserverElement and whose keys contain scope. A ScopeProviderNode that
     * provides the scope ends the walk of its branch. Throws IllegalStateException if node is not
     * attached.
     */
    fun visitSubtreeIf(
        node: ModifierChain.ModifierNode,
        scope: Scope,
        result: MutableSet<ObserverNode>
    ) {
        val mask = nodeKindMask(32)
        check(node.node.isAttached) { "visitSubtreeIf called on an unattached node" }
        // Depth-first walk below the node; a node that provides the scope hides its subtree.
        val branches = ItemVector<ModifierChain.ModifierNode>(arrayOfNulls(16), 0)
        val child = node.node.child
        if (child == null) {
            branches.addChildNodes(node.node)
        } else {
            branches.add(child)
        }
        outer@ while (branches.isNotEmpty()) {
            val branch = branches.removeAt(branches.size - 1)
            // When the aggregate mask lacks the bit, only this branch's node chain is skipped; its
            // child nodes are still pushed at the end of the loop.
            if ((branch.aggregateChildKindMask and mask) != 0) {
                var current: ModifierChain.ModifierNode? = branch
                while (current != null) {
                    if ((current.kindMask and mask) != 0) {
                        var visited: ModifierChain.ModifierNode? = current
                        var stack: ItemVector<ModifierChain.ModifierNode>? = null
                        while (visited != null) {
                            if (visited is ScopeProviderNode) {
                                if (visited is ObserverNode) {
                                    if (visited.delegate is ScopeObserverElement && visited.keys().contains(scope)) {
                                        result.add(visited)
                                    }
                                }
                                if (visited.providedScopes.contains(scope)) {
                                    // Skips the rest of the branch, including the addChildNodes
                                    // call below, so nothing beneath a node that provides the
                                    // scope is visited.
                                    continue@outer
                                }
                            } else if ((visited.kindMask and mask) != 0 && visited is DelegatingModifierNode) {
                                var delegate = visited.delegateNode
                                var count = 0
                                while (delegate != null) {
                                    if ((delegate.kindMask and mask) != 0) {
                                        // With one matching delegate the walk simply moves to it.
                                        // From the second match on, the held node and each further
                                        // delegate are pushed on stack and later popped one by
                                        // one.
                                        count++
                                        if (count == 1) {
                                            visited = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = ItemVector(arrayOfNulls(16), 0)
                                            }
                                            if (visited != null) {
                                                stack.add(visited)
                                                visited = null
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
                            visited = stack.popOrNull()
                        }
                    }
                    current = current.child
                }
            }
            branches.addChildNodes(branch)
        }
    }

    fun flushPending() {
        // Cleared before the walk, so entries queued during the flush, for example from
        // onInvalidated, request a new flush.
        isScheduled = false
        val result = HashSet<ObserverNode>()
        val len1 = removedNodes.size
        when {
            len1 > 0 -> {
                val content = removedNodes.content
                for (i in 0 until len1) {
                    val node = content[i] as LayoutNode
                    val theScope = removedKeys.content[i] as Scope
                    // Removals are processed first and are skipped when the layout node's head is
                    // no longer attached.
                    if (node.nodes.head.isAttached) {
                        visitSubtreeIf(node.nodes.head, theScope, result)
                    }
                }
            }
        }
        removedNodes.clear()
        removedKeys.clear()

        val len2 = nodes.size
        when {
            len2 > 0 -> {
                val content = nodes.content
                for (i in 0 until len2) {
                    val node = content[i] as ObserverNode
                    val theScope = keys.content[i] as Scope
                    if (node.isAttached) {
                        visitSubtreeIf(node, theScope, result)
                    }
                }
            }
        }

        nodes.clear()
        keys.clear()

        result.forEach {
            it.onInvalidated()
        }
    }
}
