/*
 * Reads and writes the realm_access object, whose only used key is roles, a JSON array parsed as a
 * list of strings. The roles key must be present and non-null, so an object like {} fails with
 * missingProperty, while any other keys are skipped.
 */
package com.miravex.rmv30.data.models.auth

import talnolor.JsonAdapter
import talnolor.JsonWriter
import talnolor.Moshi
import talnolor.Types
import talnolor.Util
import com.squareup.moshi.JsonReader

class UserInfoResponse_RealmAccessJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserInfoResponse.RealmAccess>() {
  private val options: JsonReader.Options = JsonReader.Options.of("roles")

  /**
   * Types.newParameterizedType builds the List<String> type so that Moshi returns a collection
   * adapter whose elements use the String adapter.
   */
  private val rolesAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(
      Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "roles")

  override fun fromJson(reader: JsonReader): UserInfoResponse.RealmAccess {
    var roles: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          roles = rolesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("roles", "roles",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserInfoResponse.RealmAccess(
        roles = roles ?: throw Util.missingProperty("roles", "roles", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserInfoResponse.RealmAccess?) {
    // Writing a null RealmAccess throws instead of emitting JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("roles")
    rolesAdapter.toJson(writer, value_.roles)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(UserInfoResponse.RealmAccess)"
}
