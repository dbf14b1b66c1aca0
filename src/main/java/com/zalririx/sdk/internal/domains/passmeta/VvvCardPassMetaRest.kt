/*
 * A field-less serializable singleton for vvvCard pass metadata, with the serial name "vvvCard".
 */
package com.zalririx.sdk.internal.domains.passmeta

import com.zalririx.sdk.api.domains.pass.VvvCardPassMeta
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("vvvCard")
@Serializable
internal object VvvCardPassMetaRest : VvvCardPassMeta
