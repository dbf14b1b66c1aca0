/*
 * Derives a TravelState from a NavigationContext, with a separate reset() call alongside
 * detection.
 */
package com.siemens.live.navigation.core.domain.navigation.travel

import com.siemens.live.navigation.core.domain.model.navigation.NavigationContext
import com.siemens.live.navigation.core.domain.model.navigation.travel.TravelState

interface TravelStateDetector {

    fun detectTravelState(
        navigationContext: NavigationContext,
    ): TravelState

    fun reset()
}
