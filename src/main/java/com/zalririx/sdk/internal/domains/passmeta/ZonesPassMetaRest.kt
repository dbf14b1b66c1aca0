/*
 * Serializable zone pass metadata with the serial name "zones", which exposes its decoded zones
 * through ZonesPassMeta.
 */
package com.zalririx.sdk.internal.domains.passmeta

import com.zalririx.sdk.api.domains.pass.ZonesPassMeta
import com.zalririx.sdk.api.domains.pass.zone.Zone
import com.zalririx.sdk.internal.domains.pass.zone.ZoneRest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zones")
internal data class ZonesPassMetaRest(
    val zones : List< ZoneRest >
) : ZonesPassMeta {
    /**
     * Returns the same ZoneRest list, without copying it, typed as the read-only List<Zone>.
     */
    override fun zones(): List<Zone> = zones
}
