/*
 * When an issued session token stops being valid.
 */
package com.zalririx.sdk.api.oidc

import com.zalririx.sdk.api.domains.Instant

data class TokenExpiry(val expiresAt: Instant) {
    fun asDebugString(): String = "expiresAt=${java.time.Instant.ofEpochMilli(expiresAt.toEpochMilli())}"
}
