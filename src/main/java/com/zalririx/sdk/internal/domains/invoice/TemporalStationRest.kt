/*
 * Decodes a station with its timestamp from an invoice and serves both through the TemporalStation
 * interface.
 */
package com.zalririx.sdk.internal.domains.invoice

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.invoice.TemporalStation
import com.zalririx.sdk.internal.InstantSerializer

import kotlinx.serialization.Serializable

@Serializable
internal data class TemporalStationRest(
    @Serializable(InstantSerializer::class) val at: Instant,
    val stationName: String?
) : TemporalStation {

    override fun at(): Instant = at

    override fun stationName(): String? = stationName
}
