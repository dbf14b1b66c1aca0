/*
 * The token that authorizes the user's requests.
 */
package com.zalririx.sdk.api.domains.user

interface ZalririxAuthorizationToken {
    fun value(): String
}
