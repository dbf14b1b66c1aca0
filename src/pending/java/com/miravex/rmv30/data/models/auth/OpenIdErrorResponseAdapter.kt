package com.miravex.rmv30.data.models.auth

import talnolor.FromJson
import talnolor.OpenIdErrorResponse
import talnolor.ToJson

import net.openid.appauth.b

import org.json.JSONException

object OpenIdErrorResponseAdapter {
  @FromJson
  @Throws(JSONException::class)
  fun fromJson(json: String): OpenIdErrorResponse {
    // Declared to throw JSONException, which Java callers must handle.
    return OpenIdErrorResponse(b.h(json))
  }

  @ToJson
  fun toJson(response: OpenIdErrorResponse): String {
    return response.json.p()
  }
}
