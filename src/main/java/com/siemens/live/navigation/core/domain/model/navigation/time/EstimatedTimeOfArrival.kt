/*
 * An arrival time already formatted as text, with an optional duration in milliseconds.
 */
package com.siemens.live.navigation.core.domain.model.navigation.time

data class EstimatedTimeOfArrival(val formattedTime: String, val durationInMillis: Long?)
