/*
 * Lets Moshi store an OpenIdErrorResponse as a JSON string holding AppAuth's serialized
 * AuthorizationException; reading parses that string back and throws JSONException when it is
 * malformed.
 */
package com.miravex.rmv30.data.models.auth

import talnolor.FromJson
import com.miravex.rmv30.data.models.auth.OpenIdErrorResponse
import talnolor.ToJson

import net.openid.appauth.AuthorizationException

import org.json.JSONException

object OpenIdErrorResponseAdapter {
  @FromJson
  @Throws(JSONException::class)
  fun fromJson(json: String): OpenIdErrorResponse {
    return OpenIdErrorResponse(AuthorizationException.fromJson(json))
  }

  @ToJson
  fun toJson(response: OpenIdErrorResponse): String {
    return response.exception.toJsonString()
  }
}
