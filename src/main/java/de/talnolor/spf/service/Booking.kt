/*
 * Holds one booking decoded with kotlinx.serialization; every field is nullable with a null
 * default, so absent keys decode as null.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class Booking(
    val id: Int? = null,
    val team_id: Int? = null,
    val user_id: Int? = null,
    val from: String? = null,
    val started_at: String? = null,
    val until: String? = null,
    val ended_at: String? = null,
    val updated_at: String? = null,
    val state: String? = null,
    val planned_distance: Double? = null,
    val missing_return_requirements: List<MissingReturnRequirement>? = null,
    val type: String? = null,
    val invoice_url: String? = null,
    val vehicle_state: VehicleState? = null
) {
    /**
     * Known values for the type string, which decoding does not check against them.
     */
    companion object {
        const val TYPE_RESERVATION = "Reservation"
        const val TYPE_OPEN_END_BOOKING = "OpenEndBooking"
    }
}
