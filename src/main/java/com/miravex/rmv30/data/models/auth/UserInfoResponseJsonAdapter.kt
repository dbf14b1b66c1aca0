/*
 * Parses and writes UserInfoResponse objects by mapping the snake_case JSON keys realm_access and
 * account_id to the Kotlin properties. The nested realm_access object is handed to the RealmAccess
 * adapter obtained from Moshi. account_id goes through a nullable String adapter. fromJson
 * requires realm_access to be present and non-null, while account_id may be absent or null.
 */
package com.miravex.rmv30.data.models.auth

import talnolor.JsonAdapter
import talnolor.JsonWriter
import talnolor.Moshi
import talnolor.Util
import com.squareup.moshi.JsonReader

class UserInfoResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserInfoResponse>() {
  /**
   * Position 0 is realm_access and 1 is account_id, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("realm_access", "account_id")

  private val realmAccessAdapter: JsonAdapter<UserInfoResponse.RealmAccess> =
      moshi.adapter<UserInfoResponse.RealmAccess>(UserInfoResponse.RealmAccess::class.java,
      emptySet(), "realmAccess")

  private val accountIdAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java,
      emptySet(), "accountId")

  override fun fromJson(reader: JsonReader): UserInfoResponse {
    var realmAccess: UserInfoResponse.RealmAccess? = null
    var accountId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Errors name both the Kotlin property and the JSON key, here realmAccess and
          // realm_access.
          realmAccess = realmAccessAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("realmAccess", "realm_access", reader)
        }
        // An absent or null account_id leaves the value null without error.
        1 -> accountId = accountIdAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserInfoResponse(
        realmAccess = realmAccess ?: throw Util.missingProperty("realmAccess", "realm_access",
            reader),
        accountId = accountId
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserInfoResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("realm_access")
    realmAccessAdapter.toJson(writer, value_.realmAccess)
    writer.name("account_id")
    accountIdAdapter.toJson(writer, value_.accountId)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(UserInfoResponse)"
}
