/*
 * The session the SDK opens after an OpenID Connect token exchange.
 */
package com.zalririx.sdk.api.oidc

import com.zalririx.sdk.api.Session

interface OpenIdConnectSession : Session
