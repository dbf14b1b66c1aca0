/*
 * Models a userinfo reply: realm_access with its role list is required, while account_id may be
 * null.
 */
package com.miravex.rmv30.data.models.auth

import talnolor.Json
import talnolor.JsonClass

@JsonClass(generateAdapter = true)
data class UserInfoResponse(
  @Json(name = "realm_access") val realmAccess: RealmAccess,
  @Json(name = "account_id") val accountId: String?
) {
  @JsonClass(generateAdapter = true)
  data class RealmAccess(val roles: List<String>)
}
