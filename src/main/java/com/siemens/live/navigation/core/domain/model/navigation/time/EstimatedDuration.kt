/*
 * A duration split into whole hours and the minutes left over.
 */
package com.siemens.live.navigation.core.domain.model.navigation.time

data class EstimatedDuration(val durationHours: Long, val durationMinutes: Long)
