/*
 * A list iterator over AbstractListBase that throws ConcurrentModificationException whenever the
 * list's modCount differs from its own copy, which it refreshes after its own add, remove or set.
 * cursor is the index just before the gap, so nextIndex is cursor plus one and previousIndex is
 * cursor. lastRet holds the index last returned by next or previous for remove and set.
 */
package talnolor

import java.util.ConcurrentModificationException

public class CheckedListIterator<E>(
    private val list: AbstractListBase,
    index: Int
) : MutableListIterator<E> {
    private var cursor = index - 1
    private var modCount = list.modCount
    private var lastRet = -1

    private fun checkForComodification() {
        if (list.modCount != modCount) {
            throw ConcurrentModificationException()
        }
    }

    override fun add(element: E) {
        checkForComodification()
        list.add(cursor + 1, element)
        cursor++
        modCount = list.modCount
    }

    override fun hasNext(): Boolean {
        return cursor < list.size - 1
    }

    override fun hasPrevious(): Boolean {
        return cursor >= 0
    }

    override fun next(): E {
        checkForComodification()
        val nextIndex = cursor + 1
        checkElementIndex(nextIndex, list.size)
        val result = list[nextIndex] as E
        cursor = nextIndex
        lastRet = nextIndex
        return result
    }

    override fun nextIndex(): Int {
        return cursor + 1
    }

    override fun previous(): E {
        checkForComodification()
        checkElementIndex(cursor, list.size)
        val result = list[cursor] as E
        lastRet = cursor
        cursor--
        return result
    }

    override fun previousIndex(): Int {
        return cursor
    }

    override fun remove() {
        checkForComodification()
        list.removeAt(lastRet)
        // After next returning index 2, cursor and lastRet are both 2; removing index 2 drops
        // cursor to 1, so the following next returns the element that moved into index 2.
        if (lastRet <= cursor) {
            cursor--
        }
        modCount = list.modCount
    }

    override fun set(element: E) {
        checkForComodification()
        list[lastRet] = element
        modCount = list.modCount
    }
}
