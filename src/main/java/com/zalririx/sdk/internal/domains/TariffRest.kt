/*
 * Wire form of a tariff.
 */
package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.api.domains.pass.tariff.Tariff
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.internal.domains.pass.tariff.TariffIdRest
import kotlinx.serialization.Serializable

/**
 * The id decodes into TariffIdRest, whose init rejects a blank value. A tariff with a blank id
 * therefore fails to decode.
 */
@Serializable
internal data class TariffRest(
    val id: TariffIdRest,
    val name: String,
) : Tariff {
    /**
     * Returns the field as the public TariffId type.
     */
    override fun id(): TariffId = id

    override fun name(): String = name
}
