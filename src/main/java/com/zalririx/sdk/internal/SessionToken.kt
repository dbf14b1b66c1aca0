/*
 * The stored session: the token, its expiry and the token to renew it with.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.UserAuthorizationToken

internal class SessionToken(
    val token: UserAuthorizationToken,
    val expiresAt: Instant,
    val refreshToken: String?,
) {
    /**
     * The token as it is sent and stored.
     */
    fun serialise(): String = token.value()
}
