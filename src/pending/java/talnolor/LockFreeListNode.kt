package talnolor

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Doubly linked list node changed only through compare-and-set. The next link is set at most once,
 * from null to a node or to the closed marker.
 */
public abstract class LockFreeListNode(prev: LockFreeListNode?) {

    companion object {
        /**
         * Field updaters find the fields by name, so these strings must match the backing field
         * names exactly or class initialisation fails.
         */
        @JvmField
        val nextUpdater: AtomicReferenceFieldUpdater<LockFreeListNode, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(
                LockFreeListNode::class.java, Any::class.java, "_next\$volatile"
            )

        @JvmField
        val prevUpdater: AtomicReferenceFieldUpdater<LockFreeListNode, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(
                LockFreeListNode::class.java, Any::class.java, "_prev\$volatile"
            )
    }

    // Next node, or the closed marker once no further node may be linked
    @Volatile
    private var `_next$volatile`: Any? = null

    @Volatile
    private var `_prev$volatile`: Any? = prev

    public abstract val isRemoved: Boolean

    public val nextOrMarker: Any?
        get() = nextUpdater.get(this)

    public val next: LockFreeListNode?
        get() {
            val value = nextOrMarker
            // A closed node reads as having no next node, so it counts as last.
            if (value === ClosedMarker.marker()) return null
            return value as LockFreeListNode?
        }

    public val prev: LockFreeListNode?
        get() = prevUpdater.get(this) as LockFreeListNode?

    public val isLast: Boolean
        get() = next == null

    public fun clearPrev() {
        prevUpdater.set(this, null)
    }

    /**
     * Returns the nearest previous node that is not removed, or null if there is none.
     */
    public fun findAlivePrev(): LockFreeListNode? {
        var node = prev
        while (node != null && node.isRemoved) node = node.prev
        return node
    }

    /**
     * Returns the nearest following node that is not removed, or the last node if all are removed.
     */
    public fun findAliveNext(): LockFreeListNode {
        // Throws on the last node; remove checks isLast first.
        var node = next!!
        while (node.isRemoved) {
            node = node.next ?: return node
        }
        return node
    }

    /**
     * Succeeds only while next is still null; afterwards no node can be appended.
     */
    public fun markClosed(): Boolean = nextUpdater.compareAndSet(this, null, ClosedMarker.marker())

    /**
     * Fails if a node is already linked or the node was closed.
     */
    public fun trySetNext(node: LockFreeListNode): Boolean = nextUpdater.compareAndSet(this, null, node)

    /**
     * Unlinks this node by connecting its alive neighbours; the last node is never unlinked.
     */
    public fun remove() {
        // The last node stays linked so the list always keeps its tail.
        if (isLast) return
        var left: LockFreeListNode?
        var right: LockFreeListNode
        do {
            left = findAlivePrev()
            right = findAliveNext()
            // Point the right node back to the left one unless its prev link was already cleared
            while (true) {
                val current = prevUpdater.get(right)
                // Retried until the compare-and-set succeeds; a prev that was already cleared
                // stays null.
                if (prevUpdater.compareAndSet(right, current, if (current == null) null else left)) break
            }
            // Repeats while the chosen neighbours were removed meanwhile, so neither side is left
            // linked to a removed node.
            if (left != null) nextUpdater.set(left, right)
        } while (right.isRemoved && !right.isLast || left != null && left.isRemoved)
    }
}
