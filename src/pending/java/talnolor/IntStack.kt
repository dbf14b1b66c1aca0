package talnolor

/**
 * A simple stack implementation that operates on [Int] in order to
 * avoid unnecessary boxing.
 */
class IntStack {

    var size = 0
        private set
    /**
     * Starts with capacity 10; push doubles it when full, e.g. 10, then 20, then 40.
     */
    private var elements = IntArray(10)

    /**
     * Removes all elements from this stack.
     */
    fun clear() {
        size = 0 // there's no need to reset the contents of the stack
    }

    /**
     * Returns the position of the specified [element] or, `-1` if the [element] is not part of this stack.
     */
    fun indexOf(element: Int): Int {
        // Scans from the bottom, so for duplicates the lowest position is returned.
        for (i in 0 until size) {
            if (elements[i] == element) return i
        }
        return -1
    }

    fun isEmpty() = size == 0

    /**
     * Retrieves, but does not remove, the value at the top of this stack.
     */
    fun peek() = elements[size - 1]

    operator fun get(index: Int) = elements[index]

    /**
     * Retrieves, but does not remove, the value at the top of this stack, or returns [default] if this stack is empty.
     */
    fun peekOrDefault(default: Int) = if (size > 0) peek() else default

    /**
     * Removes and returns the element at the top of this stack.
     */
    fun pop() = elements[--size]

    /**
     * Inserts the specified [element] on top of this stack.
     */
    fun push(element: Int) {
        // The backing array only grows; clear and pop never shrink it.
        if (size >= elements.size)
            elements = elements.copyOf(size = elements.size * 2)
        elements[size++] = element
    }
}
