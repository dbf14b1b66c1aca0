/*
 * Limits set membership and removal to Map.Entry values. The final contains and remove return
 * false for any other element type and pass entries on to the abstract containsEntryInternal and
 * removeEntryInternal that subclasses implement.
 */
package talnolor

abstract class AbstractEntrySet : AbstractSimpleSet() {

    final override fun contains(element: Any?): Boolean {
        return if (element !is Map.Entry<*, *>) false else containsEntry(element)
    }

    fun containsEntry(element: Map.Entry<*, *>): Boolean {
        return containsEntryInternal(element)
    }

    fun removeEntry(element: Map.Entry<*, *>): Boolean {
        return removeEntryInternal(element)
    }

    final override fun remove(element: Any?): Boolean {
        return if (element !is Map.Entry<*, *>) false else removeEntry(element)
    }

    abstract fun containsEntryInternal(element: Map.Entry<*, *>): Boolean

    abstract fun removeEntryInternal(element: Map.Entry<*, *>): Boolean
}
