package com.siemens.live.navigation.core.domain.model.navigation.direction

import com.siemens.live.navigation.core.domain.model.trip.ManoeuvreType
import com.siemens.live.navigation.core.domain.model.trip.Orientation

/**
 * Represents a direction.
 *
 * @property manoeuvreType Type of manoeuvre that should be executed.
 * @property manoeuvreText Text description of the manoeuvre.
 * @property orientation Orientation of the manoeuvre.
 * @property startIndexOnPolyline The index of the coordinate where the instruction starts.
 * @property endIndexOnPolyline The index of the coordinate where the instruction ends.
 * @property distance Distance for this instruction.
 * @property duration Duration for this instruction.
 */
data class Direction(
    val manoeuvreType: ManoeuvreType?,
    val manoeuvreText: String?,
    val orientation: Orientation?,
    val startIndexOnPolyline: Int?,
    val endIndexOnPolyline: Int?,
    val distance: Int?,
    val duration: String?
)
