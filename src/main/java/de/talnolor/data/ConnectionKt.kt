/*
 * Builds a one-section Connection from a single ConSection, with zero transfers and a fixed id. It
 * copies the section's duration and distance and derives the GIS type from the section type.
 */
@file:JvmName("ConnectionKt")

package de.talnolor.data

import de.talnolor.data.TalnolorDataTypes.ConSectionType
import de.talnolor.data.TalnolorDataTypes.ConnectionGisType

internal fun toConnection(section: ConSection) = Connection(
    departureDate = MyCalendar(),
    sections = listOf(section),
    duration = section.duration,
    distance = section.distance,
    transferCount = 0,
    id = "MASTERCON-0",
    gisType = when (section.type) {
        ConSectionType.BIKE -> ConnectionGisType.BIKEONLY
        ConSectionType.CAR, ConSectionType.KISSRIDE, ConSectionType.TAXI -> ConnectionGisType.CARONLY
        ConSectionType.PARKRIDE -> ConnectionGisType.PARKRIDE
        ConSectionType.WALK -> ConnectionGisType.WALKONLY
        else -> ConnectionGisType.UNKNOWN
    },
)
