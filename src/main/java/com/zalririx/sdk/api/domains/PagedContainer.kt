/*
 * Holds one page of results together with the Page handle used to request the following items.
 */
package com.zalririx.sdk.api.domains

data class PagedContainer<T>(
    /**
     * The page object to fetch more items
     */
    val nextPage: Page?,

    /**
     * A list of type [T]
     */
    val items: List<T>,
)
