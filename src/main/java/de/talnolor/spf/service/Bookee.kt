package de.talnolor.spf.service

import kotlinx.serialization.Serializable

/** A concrete physical item, the subject of a booking. */
@Serializable
data class Bookee(
    val id: String? = null,
    val name: String? = null,
    val bookeeType: String? = null,
    val licensePlate: String? = null,
    val bookeeTypeDetailed: String? = null,
    val batteryLevel: Int? = null,
    val range: Int? = null,
    val maxSpeed: Double? = null,
    val features: List<String>? = null,
    val lockTypes: List<String>? = null,
    val accessCode: String? = null,
    val currentLocation: Location? = null,
)
