/*
 * Describes a map product as a serializable value whose fields all have defaults except id, so
 * decoding needs only id; changes produce new instances rather than editing in place.
 */
package de.talnolor.maps.pojo

import kotlinx.serialization.Serializable

@Serializable
data class LiveMapProduct(
    var id: String,
    val nameKey: String? = null,
    val name: String? = null,
    val prodBitsDecimal: Int = 0,
    val minZoomlevel: Int = 0,
    val enabled: Boolean = true,
    val lineName: String? = null,
    val iconKey: String? = null,
    val iconServerColors: Boolean = false,
    val iconFilterKey: String? = null,
    val drawHimHint: Boolean = false,
    val iconSecondaryKey: String? = null,
    val hiddenInFilter: Boolean = false
) {
    /**
     * The copy is a separate instance, so reassigning its mutable id leaves the original
     * unchanged.
     */
    fun clone() = copy()
    /**
     * Returns a changed copy and leaves this instance as it was, so callers must use the result.
     */
    fun setEnabled(enabled: Boolean) = copy(enabled = enabled)
}
