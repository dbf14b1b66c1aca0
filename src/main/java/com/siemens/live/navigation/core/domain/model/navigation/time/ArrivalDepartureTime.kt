/*
 * A time and a date, both kept as strings, with an optional timezone.
 */
package com.siemens.live.navigation.core.domain.model.navigation.time

data class ArrivalDepartureTime(val time: String, val date: String, val timezone: String?)
