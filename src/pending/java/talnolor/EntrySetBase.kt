/*
 * contains and remove accept any value, return false for anything that is not a map entry, and
 * hand entries to the subclass hooks hasEntry and removeEntry.
 */
package talnolor

public abstract class EntrySetBase : AbstractSetBase<Map.Entry<*, *>>() {
    final override fun contains(element: Any?): Boolean {
        if (element is Map.Entry<*, *>) {
            return containsEntry(element)
        }

        return false
    }
    public abstract fun hasEntry(element: Map.Entry<*, *>): Boolean

    /**
     * Forwards directly to hasEntry.
     */
    public fun containsEntry(element: Map.Entry<*, *>): Boolean = hasEntry(element)

    final override fun remove(element: Any?): Boolean {
        if (element is Map.Entry<*, *>) {
            return removeEntry(element)
        }

        return false
    }

    public abstract fun removeEntry(element: Map.Entry<*, *>): Boolean
}
