/*
 * Carries optional foreground, background and border colour codes and a resource name, each
 * nullable.
 */
package com.siemens.live.navigation.core.domain.model.trip

data class ProductGraphic(
    val foregroundHexColorCode: String?,
    val backgroundHexColorCode: String?,
    val borderHexColorCode: String?,
    val resourceName: String?
)
