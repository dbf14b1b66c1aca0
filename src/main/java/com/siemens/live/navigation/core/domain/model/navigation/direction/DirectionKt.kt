/*
 * Maps a trip Segment to a Direction by copying its manoeuvre, orientation, polyline indexes,
 * distance and duration one-to-one, with no conversion or validation.
 */
@file:JvmName("DirectionKt")

package com.siemens.live.navigation.core.domain.model.navigation.direction

import com.siemens.live.navigation.core.domain.model.trip.Segment

fun Segment.toDirection(): Direction = Direction(
    manoeuvreType = manoeuvreType,
    manoeuvreText = manoeuvreText,
    orientation = orientation,
    startIndexOnPolyline = startIndexOnPolyline,
    endIndexOnPolyline = endIndexOnPolyline,
    distance = distance,
    duration = duration
)
