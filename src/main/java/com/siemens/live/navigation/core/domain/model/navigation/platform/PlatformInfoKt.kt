/*
 * Builds PlatformInfo from an origin or destination, based on its scheduled platform.
 */
package com.siemens.live.navigation.core.domain.model.navigation.platform

import com.siemens.live.navigation.core.domain.model.trip.OriginDestination

fun OriginDestination.toPlatformInfo(): PlatformInfo? {
    // Without a scheduled platform the result is null, even when a real-time platform is set.
    val scheduledPlatform = this.platform ?: return null
    return PlatformInfo(scheduled = scheduledPlatform, realTime = this.realTimePlatform)
}
