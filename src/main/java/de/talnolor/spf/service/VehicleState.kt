/*
 * Holds a vehicle state snapshot as a kotlinx.serialization data class: fuel, mileage, status
 * strings for locks, doors and other parts, a location, and timestamps.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class VehicleState(
    val fuel: Int? = null,
    val mileage: Double? = null,
    val immobilizer: String? = null,
    val handbrake: String? = null,
    val doors: String? = null,
    val ignition: String? = null,
    val lights: String? = null,
    val ev_charging: String? = null,
    val keyfob: String? = null,
    val card_1: String? = null,
    val card_2: String? = null,
    val speed: String? = null,
    val location: Location? = null,
    val lock_battery_level: Int? = null,
    val top_box: String? = null,
    val seat_box: String? = null,

    val occured_at: String? = null,
    val updated_at: String? = null
)
