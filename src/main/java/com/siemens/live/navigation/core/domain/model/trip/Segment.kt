/*
 * Describes one leg of a route: road, manoeuvre, direction, distance, duration and notes.
 */
package com.siemens.live.navigation.core.domain.model.trip

data class Segment(
    val name: String?,
    val roadType: RoadType,
    val manoeuvreType: ManoeuvreType,
    val manoeuvreText: String?,
    val orientation: Orientation,
    val startIndexOnPolyline: Int?,
    val endIndexOnPolyline: Int?,
    val distance: Int?,
    val duration: String?,
    val notes: List<Note>?
)
