/*
 * Pairs a trip destination with an estimated time of arrival; both are nullable, so either may be
 * absent.
 */
package com.siemens.live.navigation.core.domain.model.navigation.banner

import com.siemens.live.navigation.core.domain.model.navigation.time.EstimatedTimeOfArrival
import com.siemens.live.navigation.core.domain.model.trip.OriginDestination

data class BannerInfo(
    val destination: OriginDestination?,
    val estimatedTimeOfArrival: EstimatedTimeOfArrival?
)
