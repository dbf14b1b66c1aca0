/*
 * Declares how a bounding box is widened around two coordinates by a given distance.
 */
package com.siemens.live.navigation.core.domain.navigation.bounding_box

import com.siemens.live.navigation.core.domain.model.navigation.bounding_box.BoundingBox
import com.siemens.live.navigation.core.domain.model.trip.Coordinate

public interface BoundingBoxAdjuster {
    public fun increaseBounds(from: Coordinate, to: Coordinate, distance: Double): BoundingBox
}
