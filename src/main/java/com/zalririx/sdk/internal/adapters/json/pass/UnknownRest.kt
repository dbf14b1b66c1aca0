/*
 * Decodes a pass object whose type discriminator is "unknown" into SwissPassTravelcard.Unknown. It
 * maps the wire names displayValidFrom, displayValidTo and validTo onto the interface's
 * properties, and reads both validity instants with InstantSerializer.
 */
package com.zalririx.sdk.internal.adapters.json.pass

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.pass.swisspass.SwissPassTravelcard
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.internal.InstantSerializer
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("unknown")
internal data class UnknownRest(
    override val id: String,
    @Contextual
    override val tariffId: TariffId,
    override val classLevel: ClassLevel,
    @SerialName("displayValidFrom")
    override val displayValidityStart: String,
    @SerialName("displayValidTo")
    override val displayValidityEnd: String,
    @Serializable(InstantSerializer::class) override val validFrom: Instant,
    @Serializable(InstantSerializer::class) @SerialName("validTo") override val validUntil: Instant,
) : SwissPassTravelcard.Unknown
