/*
 * Wire form of a tariff id; it must not be blank.
 */
package com.zalririx.sdk.internal.domains.pass.tariff

import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
internal value class TariffIdRest(val value: String) : TariffId {
    init {
        require(value.isNotBlank()) { "Argument should not be empty" }
    }

    override fun value(): String = value
}
