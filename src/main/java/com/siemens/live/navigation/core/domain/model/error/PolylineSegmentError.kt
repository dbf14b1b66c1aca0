/*
 * Failure cases for finding a segment on a polyline, as Error constants.
 */
package com.siemens.live.navigation.core.domain.model.error

enum class PolylineSegmentError : Error {
    EMPTY_POLYLINE,
    NO_NEAREST_SEGMENT_FOUND
}
