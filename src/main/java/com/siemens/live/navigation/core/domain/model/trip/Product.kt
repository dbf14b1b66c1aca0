/*
 * Describes a transit product by name, number, line, category, graphic and optional transport
 * mode, and copies the graphic's background colour into its own property.
 */
package com.siemens.live.navigation.core.domain.model.trip

/**
 * Common device-independent data class for public transit information.
 *
 * @property name Name of the transit if available.
 * @property number Transit number if available.
 * @property mainHexColorCode Background color of the product graphic, if any.
 * @param transportMode Transport mode.
 */
data class Product(
    val name: String?,
    val number: String?,
    val line: String?,
    val graphic: ProductGraphic?,
    val categoryName: String?,
    val transportMode: TransportMode? = null
) {
    /**
     * Set once at construction and null when graphic is null. It is outside the primary
     * constructor, so equals, hashCode and toString ignore it, and copy recomputes it from the new
     * graphic.
     */
    val mainHexColorCode: String? = graphic?.backgroundHexColorCode
}
