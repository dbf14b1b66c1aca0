/*
 * Declares how a possibly null trip product is turned into the text of a transport mode line,
 * returned as UI text rather than a resolved string.
 */
package com.siemens.live.navigation.core.presentation.navigation.transport_mode

import com.siemens.live.navigation.core.domain.model.trip.Product
import com.siemens.live.navigation.core.presentation.text.UiText

interface TransportModeLineTextProvider {

    /**
     * Gets the text for the transport mode line.
     *
     * @param product The product containing transportation information.
     * @return The UI text to display for the transport mode line.
     */
    fun getText(
        product: Product?
    ): UiText
}
