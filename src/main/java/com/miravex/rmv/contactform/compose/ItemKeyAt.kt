/*
 * Adapts a per-issue key function to an index-based one by looking the issue up in items.
 */
package com.miravex.rmv.contactform.compose

private class ItemKeyAt(
    private val key: (Issue) -> Any,
    private val items: List<Issue>
) : (Int) -> Any {

    /**
     * An index outside items throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
