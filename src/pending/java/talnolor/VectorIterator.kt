/*
 * Two-way iterator over elements stored in a trie followed by a tail array. Indexes below
 * trieSizeOf(size) come from a VectorTrieIterator, and later ones come from the tail.
 */
package talnolor

internal class VectorIterator(root: Array<Any?>, tail: Array<Any?>, offset: Int, size: Int, shift: Int) : BaseListIterator(offset, size) {
    private val tail: Array<Any?>
    private val trieIterator: VectorTrieIterator

    init {
        this.tail = tail
        val trieSize = trieSizeOf(size)
        // The offset is capped at the trie size, so a start inside the tail passes the trie
        // iterator exactly that size.
        trieIterator = VectorTrieIterator(root, offset.coerceAtMost(trieSize), trieSize, shift)
    }

    override fun next(): Any? {
        checkHasNext()
        return if (trieIterator.hasNext()) {
            index++
            trieIterator.next()
        } else {
            val i: Int = index
            index = i + 1
            tail[i - trieIterator.index]
        }
    }

    override fun previous(): Any? {
        checkHasPrevious()
        return if (index <= trieIterator.index) {
            index--
            trieIterator.previous()
        } else {
            index--
            tail[index - trieIterator.index]
        }
    }

}
