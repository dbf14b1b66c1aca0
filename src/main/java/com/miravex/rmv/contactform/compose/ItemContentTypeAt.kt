/*
 * Turns a per-issue content type function into an index-based one over items, and the resulting
 * type may be null.
 */
package com.miravex.rmv.contactform.compose

private class ItemContentTypeAt(
    private val contentType: (Issue) -> Any?,
    private val items: List<Issue>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
