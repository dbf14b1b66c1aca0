/*
 * The token of the signed-in user, or null when nobody is signed in.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.ZalririxAuthorizationToken
import com.zalririx.sdk.api.services.User

internal fun User.getAuthorizationToken(): ZalririxAuthorizationToken? = authorizationToken
