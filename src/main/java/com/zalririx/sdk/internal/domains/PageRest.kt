/*
 * Holds a page's item count and optional "after" cursor, exposing both unchanged through the Page
 * interface.
 */
package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.api.domains.Page

data class PageRest(val items: Int, val after: String?) : Page {
    override fun after(): String? {
        return after
    }

    override fun items(): Int {
        return items
    }
}
