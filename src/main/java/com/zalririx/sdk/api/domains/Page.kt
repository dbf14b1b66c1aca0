package com.zalririx.sdk.api.domains

import com.zalririx.sdk.internal.domains.PageRest

/**
 * Handle to be used by the SDK consumer app to perform the next paged request.
 */
interface Page {
    /**
     * The number of items requested within this page
     */
    fun items(): Int

    /**
     * The offset
     */
    fun after(): String?

    companion object {
        /**
         * Create the first page, which has no [Page.after] token.
         * @param items The number of items to get within the page
         */
        @JvmStatic
        fun first(items: Int): Page = PageRest(items, null)

        /**
         * Create the [Page] object from the [after] offset token.
         * @param items The number of items to get within the page
         * @param after the offset token
         */
        @JvmStatic
        fun create(items: Int, after: String?): Page = PageRest(items, after)
    }
}
