/*
 * Pairs a scheduled platform with an optional real-time platform.
 */
package com.siemens.live.navigation.core.domain.model.navigation.platform

import com.siemens.live.navigation.core.domain.model.trip.Platform

data class PlatformInfo(val scheduled: Platform, val realTime: Platform?)
