/*
 * Serializable AuthorizationStyle with no settings beyond its type.
 */
package com.zalririx.sdk.api.http

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

/**
 * EncodeDefault writes type "plain" even when left at its default.
 */
@Deprecated(message = "Use OpenIdConnectAuthorizationStyle instead")
@Serializable
public data class PlainAuthorizationStyle(@EncodeDefault override val type: String = "plain") : AuthorizationStyle
