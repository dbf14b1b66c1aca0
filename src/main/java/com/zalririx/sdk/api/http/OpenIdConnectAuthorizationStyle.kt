/*
 * Serializable OpenID Connect AuthorizationStyle holding a client id and a token service URL.
 */
package com.zalririx.sdk.api.http

import com.zalririx.sdk.api.oidc.ClientId
import java.net.URL
import kotlinx.serialization.Contextual
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

/**
 * EncodeDefault keeps type "oidc" in encoded output; the Contextual stsUrl needs a URL serializer
 * registered in the serializers module.
 */
@Serializable
public data class OpenIdConnectAuthorizationStyle(public val clientId: ClientId,
                                                  @Contextual public val stsUrl: URL =
                                                      URL("https://sts.transit.example/oauth2/"),
                                                  @EncodeDefault override val type: String = "oidc"
) : AuthorizationStyle
