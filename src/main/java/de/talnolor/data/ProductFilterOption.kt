/*
 * Describes one serializable product filter option with an optional icon and zoom bounds, whose
 * string value is parsed as an integer to build a ProductMask.
 */
package de.talnolor.data

import de.talnolor.model.ProductMask
import kotlinx.serialization.Serializable

@Serializable
data class ProductFilterOption(
    val value: String,
    val title: String,
    val icon: StyledProductIcon?,
    val defaultSelected: Boolean,
    val minZoom: Int?,
    val maxZoom: Int?
) {
    // Falls back to the empty mask when value is not a number.
    fun toProductMask(): ProductMask {
        return try {
            // toInt also throws on values outside the Int range, so "4294967295" yields the empty
            // mask too.
            ProductMask(value.toInt())
        } catch (e: NumberFormatException) {
            ProductMask.Empty
        }
    }

    /**
     * A title "Bus" with value "8" renders as 'Bus': 8.
     */
    override fun toString(): String = "'$title': $value"
}
