/*
 * Array-backed binary min-heap whose nodes store their owning heap and their array position, so
 * any node can be removed without a search. add places the node in the first free slot and sifts
 * it up. removeAt moves the last element into the vacated slot, sifts it up or down, and detaches
 * the removed node. The size lives in a volatile field accessed through an
 * AtomicIntegerFieldUpdater. remove, poll and peekSynchronized lock on the heap, but add, removeAt
 * and the sift helpers do not lock by themselves.
 */
package talnolor

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

/**
 * Binary min-heap of [IndexedNode]s; the smallest node is kept at index 0 of the [heap] array.
 */
open class PriorityHeap {
    @Volatile
    private var `_size$volatile` = 0

    val size: Int get() = sizeUpdater.get(this)

    @JvmField
    var heap: Array<IndexedNode?>? = null

    fun add(node: IndexedNode) {
        node.setNode(this)
        val heap = ensureCapacity()
        // also returns the old size, which becomes the new slot; with size 3 the node goes to
        // index 3 and size becomes 4.
        size.also { setSize(it + 1) }.let { i ->
            heap[i] = node
            node.setIndex(i)
            siftUp(i)
        }
    }

    /**
     * Returns top node but doesn't remove it
     */
    fun peek(): IndexedNode? = heap?.let { heap ->
        heap[0]
    }

    fun isEmpty(): Boolean = size == 0

    fun peekSynchronized(): IndexedNode? {
        synchronized(this) {
            return peek()
        }
    }

    /**
     * Doubles capacity if exceeded.
     */
    fun ensureCapacity() = heap.let { heap ->
        if (heap == null) {
            // The first add allocates four slots.
            val h = arrayOfNulls<IndexedNode>(4)
            this.heap = h
            h
        } else if (size >= heap.size) {
            // The array is full here, so it doubles; with size 4 the copy has 8 slots and the new
            // slots are null.
            heap.copyOf(size * 2).also { newHeap ->
                this.heap = newHeap
            }
        } else {
            heap
        }
    }

    fun remove(node: IndexedNode): Boolean {
        synchronized(this) {
            // A node whose owner was cleared by an earlier removal is not in the heap, so nothing
            // is removed.
            if (node.getNode() == null) return false
            removeAt(node.getIndex())
            return true
        }
    }

    /**
     * Removes the node at index [i] and restores the heap order.
     */
    fun removeAt(i: Int): IndexedNode = heap!!.let { heap ->
        size.also { setSize(it - 1) }.let { _ ->
            if (i < size) {
                // size has already been decremented, so it now indexes the last occupied slot; the
                // target and the last element trade places.
                swap(i, size)
                val j: Int = (i - 1) / 2
                // If the moved element is smaller than its parent it can only need to go up;
                // otherwise it may need to go down.
                if (i > 0 && (heap[i]!! as Comparable<IndexedNode>).compareTo(heap[j]!!) < 0) {
                    swap(i, j)
                    siftUp(j)
                } else {
                    siftDown(i)
                }
            }
            // After the swap the removed node sits in the old last slot, so it is detached there
            // and the slot is cleared.
            heap[size]!!.let { fastRemoved ->
                fastRemoved.setNode(null)
                fastRemoved.setIndex(-1)
                heap[size] = null
                fastRemoved
            }
        }
    }

    /**
     * Polls and removes synchronized
     */
    fun poll(): IndexedNode? = synchronized(this) {
        if (size > 0) removeAt(0)
        else null
    }

    fun setSize(value: Int) = sizeUpdater.set(this, value)

    fun siftDown(startIndex: Int) = heap!!.let { heap ->
        var i: Int = startIndex
        while (true) {
            // Children of i are at 2i+1 and 2i+2; for example, index 1 has children at 3 and 4.
            val j: Int = 2 * i + 1
            if (j >= size) break
            val j1: Int = j + 1
            // The smaller child is chosen so that the parent stays no larger than both children
            // after the swap.
            val k: Int = if (j1 < size && (heap[j1]!! as Comparable<IndexedNode>).compareTo(heap[j]!!) < 0) j1 else j
            if ((heap[i]!! as Comparable<IndexedNode>).compareTo(heap[k]!!) <= 0) break
            swap(i, k)
            i = k
        }
    }

    fun siftUp(startIndex: Int) = heap!!.let { heap ->
        var i: Int = startIndex
        while (i > 0) {
            val j: Int = (i - 1) / 2
            // Equal keys stop the climb, so a new node never passes an equal parent.
            if ((heap[j]!! as Comparable<IndexedNode>).compareTo(heap[i]!!) <= 0) break
            swap(i, j)
            i = j
        }
    }

    fun swap(i: Int, j: Int) = heap!!.let { heap ->
        val iVal = heap[j]!!
        val jVal = heap[i]!!
        heap[i] = iVal
        heap[j] = jVal
        // Both nodes get their new positions, which keeps getIndex valid for remove.
        iVal.setIndex(i)
        jVal.setIndex(j)
    }

    companion object {
        /**
         * The updater finds the field by its string name through reflection, so renaming the field
         * causes a failure at runtime, not at compile time.
         */
        @JvmField
        val sizeUpdater: AtomicIntegerFieldUpdater<PriorityHeap> = AtomicIntegerFieldUpdater.newUpdater(
            PriorityHeap::class.java, "_size\$volatile"
        )
    }
}
