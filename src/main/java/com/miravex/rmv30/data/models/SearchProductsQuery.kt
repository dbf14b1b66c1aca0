/*
 * Holds the optional filters for a product search.
 */
package com.miravex.rmv30.data.models

/**
 * Input parameters for searching a list of products
 */
data class SearchProductsQuery(
    /**
     * Optional connection information
     */
    val connection: ConnectionInfo? = null,
    /**
     * The ID of a specific product group to show
     */
    val groupId: String? = null,
) {
    /**
     * True only when no groupId is set; for example, groupId "abc" gives false.
     */
    val displayGroupHeaders : Boolean //show headings if groupId is null
        get() = groupId == null

}
