/*
 * Builds the transport mode line from a trip product by choosing one of three cases: a non-numeric
 * product name shown alone, a generic vehicle text when data is missing, or a mode label followed
 * by a numeric name. The label comes from the category name when present, otherwise from a fixed
 * mapping of transport modes to string resources.
 */
package com.siemens.live.navigation.core.presentation.navigation.transport_mode

import com.siemens.live.navigation.core.R
import com.siemens.live.navigation.core.domain.model.trip.Product
import com.siemens.live.navigation.core.domain.model.trip.TransportMode
import com.siemens.live.navigation.core.presentation.text.UiText

internal class TransportModeLineTextProviderImpl : TransportModeLineTextProvider {

    /**
     * For example, name "ICE" gives "ICE"; name "5" with category "Bus" gives "Bus" combined with
     * "5"; name "5" with no category and mode TRAM gives the tram resource combined with "5"; a
     * null product or null name always gives the generic vehicle text.
     */
    override fun getText(product: Product?): UiText {
        val productName = product?.name

        // Because && binds tighter than ||, the second condition reads as (no category and no
        // usable mode) or no name, so the final branch only runs with a non-null, all-digit name.
        return if (productName != null && !isNumeric(productName)) {
            // If product name is not numeric, display it directly
            UiText.DynamicString(productName)
        } else if (((product?.categoryName).isNullOrBlank()) && ((product?.transportMode == null) || (product.transportMode == TransportMode.UNKNOWN)) || productName == null) {
            // Return default text if any required value is missing
            UiText.StringResource(R.string.public_transport_vehicle)
        } else {
            // Otherwise, display transport mode with product name
            getTransportModeText(product?.categoryName, product) +
                    UiText.DynamicString(productName)
        }
    }

    /**
     * Checks if the given string is numeric.
     *
     * @param str The string to check.
     * @return True if the string contains only numbers, false otherwise.
     */
    private fun isNumeric(str: String): Boolean {
        // Char.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
        return str.all { it.isDigit() }
    }

    /**
     * Gets the appropriate text for the transport mode.
     *
     * @param categoryName The category name to display, if present.
     * @param product The product containing transportation information.
     * @return The UI text for the transport mode.
     */
    private fun getTransportModeText(
        categoryName: String?,
        product: Product?
    ): UiText {
        // A non-null category name wins over the mode mapping; UNKNOWN, null and any mode not
        // listed below fall to the unknown-mode resource.
        return categoryName?.let {
            UiText.DynamicString(it)
        } ?: when (product?.transportMode) {
            TransportMode.LONG_DISTANCE_TRAIN -> UiText.StringResource(R.string.transport_mode_train)
            TransportMode.REGIONAL_TRAIN -> UiText.StringResource(R.string.transport_mode_regional_train)
            TransportMode.SUBURBAN_TRAIN -> UiText.StringResource(R.string.transport_mode_urban_train)
            TransportMode.TRAM -> UiText.StringResource(R.string.transport_mode_tram)
            TransportMode.SUBWAY -> UiText.StringResource(R.string.transport_mode_subway)
            TransportMode.BUS -> UiText.StringResource(R.string.transport_mode_bus)
            TransportMode.FERRY -> UiText.StringResource(R.string.transport_mode_ferry)
            else -> UiText.StringResource(R.string.transport_mode_unknown)
        }
    }
}
