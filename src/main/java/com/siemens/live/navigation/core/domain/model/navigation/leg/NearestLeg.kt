/*
 * Pairs a leg index with one PolylineSegment, giving a single nearest-leg result.
 */
package com.siemens.live.navigation.core.domain.model.navigation.leg

import com.siemens.live.navigation.core.domain.model.navigation.geo.PolylineSegment

data class NearestLeg(
    val legIndex: Int,
    val segment: PolylineSegment
)
