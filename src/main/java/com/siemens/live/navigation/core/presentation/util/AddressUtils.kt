/*
 * Text helpers for origins and destinations shown to the traveller.
 */
package com.siemens.live.navigation.core.presentation.util

import com.siemens.live.navigation.core.domain.model.trip.OriginDestination
import com.siemens.live.navigation.core.domain.model.trip.OriginDestinationType

object AddressUtils {

    /**
     * For an address such as "Zeil 1, 60313 Frankfurt am Main" gives the street part "Zeil 1";
     * any other kind of place keeps its full name.
     */
    fun tryExtractAddress(originDestination: OriginDestination): String {
        if (originDestination.type != OriginDestinationType.ADDRESS) return originDestination.name
        return originDestination.name.substringBefore(",").trim().ifEmpty { originDestination.name }
    }
}
