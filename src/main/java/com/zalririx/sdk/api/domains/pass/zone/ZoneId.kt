/*
 * Wraps a zone identifier string as an inline value class, serialized as that string, and rejects
 * empty values when constructed.
 */
package com.zalririx.sdk.api.domains.pass.zone

import com.google.android.gms.common.internal.Preconditions
import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ZoneId(
    val value: String,
) {
    init {
        Preconditions.checkNotEmpty(value)
    }
}
