/*
 * A field-less serializable singleton for Swiss pass metadata, with the serial name "swissPass".
 */
package com.zalririx.sdk.internal.domains.passmeta

import com.zalririx.sdk.api.domains.pass.SwissPassMeta
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("swissPass")
@Serializable
internal object SwissPassMetaRest : SwissPassMeta
