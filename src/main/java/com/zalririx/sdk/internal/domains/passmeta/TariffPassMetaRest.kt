/*
 * A field-less serializable singleton for tariff pass metadata, with the serial name "tariff".
 */
package com.zalririx.sdk.internal.domains.passmeta

import com.zalririx.sdk.api.domains.pass.TariffPassMeta
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("tariff")
@Serializable
internal object TariffPassMetaRest : TariffPassMeta
