/*
 * Pairs an optional display label with an optional URL, and either may be null.
 */
package com.zalririx.sdk.api.domains

data class Link(
    /**
     * Human-readable label describing to the end-user where the [Link.url] is pointing to
     */
    val label: String?,

    /**
     * URL pointing to a resource that users can open, e.g., in a browser
     */
    val url: String?,
)
