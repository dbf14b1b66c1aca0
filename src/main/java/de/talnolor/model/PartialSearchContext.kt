/*
 * Holds two optional strings, earlier and later, serialized with kotlinx.serialization.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable

@Serializable
data class PartialSearchContext(
    val earlier: String? = null,
    val later: String? = null,
) {
    /**
     * Passing true returns earlier and false returns later; either result may be null.
     */
    fun get(earlier: Boolean) = if (earlier) this.earlier else later
}
