/*
 * The server's verdict on this client version by its wire name.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.json.CompatibilityRest

internal object CompatibilityRestSerializer : NamedEnumSerializer<CompatibilityRest>(
    "com.zalririx.sdk.Compatibility",
    mapOf(
        CompatibilityRest.LATEST to "latest",
        CompatibilityRest.OLD to "old",
        CompatibilityRest.UNSUPPORTED to "unsupported",
        CompatibilityRest.UNKNOWN to "unknown",
        CompatibilityRest.ERROR to "error",
    ),
    CompatibilityRest.UNKNOWN
)
