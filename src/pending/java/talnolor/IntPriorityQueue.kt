/*
 * Max-heap of ints kept in a list: index 0 holds the largest value, and the node at i has children
 * at 2i+1 and 2i+2. push sifts a new value up and drops it when it equals the current first or
 * last element. pop returns the maximum and removes every copy of it from the top, sifting down
 * after each removal. peek reads the top without removing it and throws on an empty heap.
 */
package talnolor

class IntPriorityQueue(val heap: MutableList<Int> = mutableListOf<Int>()) {

    fun peek() = heap.first()

    fun pop(): Int {
        if (heap.size <= 0) throwIllegalStateException("Set is empty")
        return heap.first()
            .also { valueToRemove ->
                // remove all items with valueToRemove
                while (heap.isNotEmpty() && heap.first() == valueToRemove) {
                    // removes first element from heap
                    heap[0] = heap.last()
                    // The last element moves into the root slot and the tail is dropped, keeping
                    // the list compact before the sift-down restores the order.
                    heap.removeAt(heap.lastIndex)

                    // build heap
                    val n = heap.size
                    // Only indices below size/2 have children, so the sift-down stops there; with
                    // 5 elements, i must stay below 2.
                    val modifications = heap.size ushr 1
                    var i = 0
                    while (i < modifications) {
                        val parentPriority = heap[i]

                        // (i+1)*2-1 equals 2i+1 and (i+1)*2 equals 2i+2; a right child past the
                        // end is ignored.
                        val leftChildIndex = (i + 1) * 2 - 1
                        val leftChildPriority = heap[leftChildIndex]

                        val rightChildIndex = (i + 1) * 2
                        if (rightChildIndex < n) {
                            val rightChildPriority = heap[rightChildIndex]
                            // The larger child is swapped with the parent only when it beats the
                            // parent. If the right child is larger but not above the parent, the
                            // order already holds and the loop ends.
                            if (rightChildPriority > leftChildPriority) {
                                // check if right child should be swapped with parent
                                if (rightChildPriority > parentPriority) {
                                    heap[i] = rightChildPriority
                                    heap[rightChildIndex] = parentPriority
                                    i = rightChildIndex
                                } else break
                                continue
                            }
                        }
                        // check if left child should be swapped with parent
                        if (leftChildPriority > parentPriority) {
                            heap[i] = leftChildPriority
                            heap[leftChildIndex] = parentPriority
                            i = leftChildIndex
                        } else {
                            break
                        }
                    }
                }
            }
    }

    fun push(value: Int) {
        // Only the top and the last element are compared, so an equal value deeper in the heap can
        // still be added; pop clears such repeats when they reach the top.
        if (heap.isNotEmpty() && (heap.first() == value || heap.last() == value )) return

        val valueToInsert = value
        var objectToInsert: Int? = value
        var i = heap.size
        heap.add(value)
        while (i > 0) {
            // Equals ((i+1) ushr 1) - 1, since + binds tighter than infix ushr; e.g. i=4 gives 2-1
            // = 1.
            val parentIndex = (i+1 ushr 1) - 1
            val parent = heap[parentIndex]
            // Smaller parents move down one level each step until a parent at least as large is
            // found. The new value is then written into the freed slot.
            if (valueToInsert <= parent) break
            heap[i] = parent
            i = parentIndex
        }
        objectToInsert?.let {
            heap[i] = it
        }
    }

    val isNotEmpty get() = heap.isNotEmpty()
}
