/*
 * Serializable zone record whose two properties back the public Zone interface's id and name
 * accessors.
 */
package com.zalririx.sdk.internal.domains.pass.zone

import com.zalririx.sdk.api.domains.pass.zone.Zone
import kotlinx.serialization.Serializable

@Serializable
internal data class ZoneRest(
    val id: String,
    val name: String,
) : Zone {
    override fun id(): String = id
    override fun name(): String = name
}
